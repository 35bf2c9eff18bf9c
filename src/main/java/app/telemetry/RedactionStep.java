/*
 * Acts as a one-argument callback whose behaviour is chosen by the kind fixed at construction.
 * Kinds 0 to 7 are the match rewriters that PiiRedactor.redact passes to Regex.replace, each
 * returning the replacement for one MatchResult, and kind 8 rewrites single path segments for kind
 * 6. The other kinds take other argument types; several log an error carried by their argument and
 * return j_2.a. The argument to invoke must have the type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.telemetry;

import L4.t_2;

import android.util.Log;

import d4.Q_2;

import f4.g_2;

import io.sentry.Integration;
import io.sentry.flutter.SentryFlutterPlugin;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

import l4.L_2;
import l4.O_2;
import l4.T_2;

import o4.j_2;

public final class RedactionStep implements Function1 {
    /**
     * Selects the branch in invoke; any value without its own case falls to default.
     */
    public final int kind;

    public RedactionStep(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores its argument and always builds kind 14.
     */
    public RedactionStep(RedactionStep other) {
        this.kind = 14;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // For text after "://" of "u:p@h/x?q=1#f", the cut at '?' leaves "u:p@h/x". The
            // authority "u:p@h" then loses everything up to its last '@', giving scheme +
            // "://h/x". The last '@' is used so an '@' inside a password leaves none of it in the
            // host.
            case 0: {
                // Drops user info, query and fragment from a URL
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                String url = match.getValue();
                int schemeEnd = StringsKt.indexOf(url, "://", 0, false);
                if (schemeEnd < 0) {
                    return url;
                }
                String scheme = url.substring(0, schemeEnd);
                String rest = url.substring(3 + schemeEnd);
                int queryStart = -1;
                int length = rest.length();
                for (int i = 0; i < length; i++) {
                    char current = rest.charAt(i);
                    if (current == '?' || current == '#') {
                        queryStart = i;
                        break;
                    }
                }
                String withoutQuery = rest;
                if (queryStart >= 0) {
                    withoutQuery = rest.substring(0, queryStart);
                }
                int pathStart = withoutQuery.indexOf('/');
                if (pathStart < 0) {
                    pathStart = withoutQuery.length();
                }
                String authority = withoutQuery.substring(0, pathStart);
                int atIndex = authority.lastIndexOf('@');
                String host = authority;
                if (atIndex >= 0) {
                    host = authority.substring(atIndex + 1);
                }
                String path = withoutQuery.substring(pathStart);
                return scheme + "://" + host + path;
            }
            // For "/api/items?id=5#top", the cut at the first '?' or '#' gives "/api/items".
            case 1: {
                // Drops query and fragment from a path
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "m");
                String value = match.getValue();
                int queryStart = -1;
                int length = value.length();
                for (int i = 0; i < length; i++) {
                    char current = value.charAt(i);
                    if (current == '?' || current == '#') {
                        queryStart = i;
                        break;
                    }
                }
                if (queryStart < 0) {
                    return match.getValue();
                }
                String path = match.getValue().substring(0, queryStart);
                return path;
            }
            case 2: {
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                // Group 1 keeps the scheme word as written, so "bearer abcdefgh12" becomes "bearer
                // [redacted]".
                return match.getGroupValues().get(1) + " [redacted]";
            }
            case 3: {
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                // The separator is always written as '=', so "token: abc123" becomes
                // "token=[redacted]".
                return match.getGroupValues().get(1) + "=[redacted]";
            }
            case 4: {
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                // Group 1 is "Users" or "home", so only the account segment is masked, as in
                // "/home/[user]".
                return "/" + match.getGroupValues().get(1) + "/[user]";
            }
            case 5: {
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                // Group 1 holds the drive letter and the Users prefix, which are kept in front of
                // "[user]".
                return match.getGroupValues().get(1) + "[user]";
            }
            case 6: {
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "it");
                String token = match.getValue();
                if (token.startsWith("/")) {
                    // Redacts each path segment on its own
                    return CollectionsKt.joinToString(StringsKt.split(token, new String[]{"/"}, false, 0), "/", "", "", -1, "...", new RedactionStep(8));
                }
                if (PiiRedactor.looksLikeSecret(token)) {
                    return "[redacted]";
                }
                return token;
            }
            case 7: {
                MatchResult match = (MatchResult) obj;
                Intrinsics.checkNotNullParameter(match, "m");
                String candidate = match.getValue();
                // The pattern alone lets spaces and punctuation fill the middle, so the digits are
                // counted: "12-34-56-78" has 8 and is kept, while "123-456-789" has 9 and becomes
                // [phone].
                return SequencesKt.count(PiiRedactor.digitPattern.findAll(candidate, 0)) >= 9 ? "[phone]" : match.getValue();
            }
            case 8: {
                String segment = (String) obj;
                Intrinsics.checkNotNullParameter(segment, "it");
                return PiiRedactor.looksLikeSecret(segment) ? "[redacted]" : segment;
            }
            case 9: {
                CoroutineContext.Element element = (CoroutineContext.Element) obj;
                // Returns the element only when it is a t_2, otherwise null.
                return element instanceof t_2 ? (t_2) element : null;
            }
            case 10: {
                // Kinds 10 to 12 log only when the argument carries a throwable, and they return
                // j_2.a either way.
                Throwable error = ((Q_2) obj).c;
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "userSelectedalternativeBilling handler error: " + error);
                }
                return j_2.a;
            }
            case 11: {
                Throwable error = ((Q_2) obj).c;
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "onBillingServiceDisconnected handler error: " + error);
                }
                return j_2.a;
            }
            case 12: {
                Throwable error = ((Q_2) obj).c;
                if (error != null) {
                    Log.e("IN_APP_PURCHASE", "onPurchaseUpdated handler error: " + error);
                }
                return j_2.a;
            }
            case 13:
                ((g_2) obj).getClass();
                return j_2.a;
            // Reached through the copy constructor: when o4.f_2.a yields a throwable for the
            // stored outcome, its message is logged.
            case 14: {
                Object outcome = ((o4.f_2) obj).o;
                Throwable error = o4.f_2.a(outcome);
                if (error != null) {
                    Log.e("QuickActionsAndroid", "Failed to handle launch action: " + error.getMessage());
                }
                return j_2.a;
            }
            case 15:
                return SentryFlutterPlugin.Companion.e((Integration) obj);
            case 16: {
                o4.f_2 result = (o4.f_2) obj;
                return null;
            }
            case 17: {
                o4.f_2 result = (o4.f_2) obj;
                int value = L_2.h;
                return null;
            }
            case 18: {
                o4.f_2 result = (o4.f_2) obj;
                int value = O_2.c;
                return null;
            }
            default: {
                o4.f_2 result = (o4.f_2) obj;
                int value = T_2.r;
                return null;
            }
        }
    }
}
