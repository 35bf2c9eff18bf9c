/*
 * Scrubs personal data and secrets from log text and structured telemetry. redact runs a fixed
 * chain of regex passes, each replacing matches with a placeholder or with a RedactionStep whose
 * kind picks the rewrite; kinds 6 and 8 call back into looksLikeSecret. redactMap and redactValue
 * walk maps and lists, drop every entry that isSensitiveKey accepts, and pass surviving strings
 * through redact. The patterns and key lists are static and built once when the class loads.
 */
package app.telemetry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class PiiRedactor {
    public static final Regex bearerTokenPattern;
    public static final Regex credentialPattern;
    public static final Regex digitPattern;
    public static final Regex emailPattern;
    public static final Regex hexStringPattern;
    public static final Regex ipv4Pattern;
    public static final Regex ipv6Pattern;
    public static final Regex jwtPattern;
    public static final Regex longTokenPattern;
    /**
     * These are matched as lowercase substrings of the whole key, so "userEmailVerified" is
     * sensitive because it contains "email".
     */
    public static final List sensitiveKeys = CollectionsKt.listOf(new String[]{"content", "message", "caption", "draft", "email", "phone", "token", "authorization", "cookie", "password", "passwd", "secret", "apikey", "plaintext", "ciphertext", "nonce", "private", "mnemonic", "e2ee"});
    /**
     * These are matched only as whole words of the split key, because such short words sit inside
     * unrelated keys: "clientIp" yields the word "ip" and is sensitive, while "zipCode" yields
     * "zip" and "code" and is not.
     */
    public static final Set sensitiveKeyWords = SetsKt.setOf(new String[]{"ip", "key", "dsn", "seed", "body", "text"});
    public static final Regex urlPattern = new Regex("\\b[A-Za-z][A-Za-z0-9+.\\-]*://[^\\s\"'<>]+");
    public static final Regex pathAndQueryPattern = new Regex("(?<![A-Za-z0-9])/[A-Za-z0-9._~\\-/]*[?#][^\\s\"'<>]*");
    public static final Regex unixHomePattern;
    public static final Regex windowsUsersPattern;
    public static final Regex phonePattern;
    public static final Regex uuidPattern;

    static {
        bearerTokenPattern = new Regex("\\b(bearer|basic)\\s+[A-Za-z0-9._~+/=\\-]{8,}", RegexOption.IGNORE_CASE);
        credentialPattern = new Regex("\\b([A-Za-z_\\-]*(?:password|passwd|token|secret|api[_\\-]?key|authorization|cookie|dsn)[A-Za-z_\\-]*)\\s*[=:]\\s*[\"']?[^\\s\"'&,;]+", RegexOption.IGNORE_CASE);
        jwtPattern = new Regex("\\beyJ[A-Za-z0-9_\\-]{5,}(?:\\.[A-Za-z0-9_\\-]+){0,2}");
        emailPattern = new Regex("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}");
        // The lookarounds reject a digit or dot on either side, so no part of "1.2.3.4.5" is taken
        // as an address.
        ipv4Pattern = new Regex("(?<![\\d.])(?:\\d{1,3}\\.){3}\\d{1,3}(?![\\d.])");
        ipv6Pattern = new Regex("(?<![A-Za-z0-9:])[0-9A-Fa-f]{1,4}(?::[0-9A-Fa-f]{0,4}){3,7}(?![A-Za-z0-9:])");
        unixHomePattern = new Regex("/(Users|home)/[^/\\s\"']+");
        windowsUsersPattern = new Regex("([A-Za-z]:\\\\Users\\\\)[^\\\\\\s\"']+", RegexOption.IGNORE_CASE);
        longTokenPattern = new Regex("[A-Za-z0-9+/_=\\-]{32,}");
        // The lookarounds stop a match from starting or ending inside a word or dotted number; the
        // minimum of 9 digits is checked afterward by RedactionStep kind 7.
        phonePattern = new Regex("(?<![\\w.\\-])\\+?\\d[\\d ().\\-]{7,}\\d(?![\\w.])");
        uuidPattern = new Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$");
        hexStringPattern = new Regex("^[0-9a-fA-F]+$");
        digitPattern = new Regex("\\d");
    }

    // A long token is a secret unless it is a UUID, or a word with few digits and no base64 symbols
    public static boolean looksLikeSecret(String str) {
        if (str.length() >= 32) {
            if (uuidPattern.matches(str)) {
                return false;
            }
            String withoutDashes = StringsKt.replace(str, "-", "", false);
            // A UUID written without dashes is 32 hex digits, so it fails uuidPattern but is
            // caught here and treated as a secret.
            if (withoutDashes.length() >= 32) {
                if (hexStringPattern.matches(withoutDashes)) {
                    return true;
                }
            }
            // A long word with fewer than 3 digits and neither '+' nor '/' is
            // kept unless it ends in '='.
            if (SequencesKt.count(digitPattern.findAll(str, 0)) < 3) {
                if (str.indexOf('+') < 0) {
                    if (str.indexOf('/') < 0) {
                        return str.endsWith("=");
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Adds the buffered word in lowercase when there is one and empties the buffer in every case,
     * so runs of separators never produce empty words.
     */
    public static final void flushWord(StringBuilder sb, ArrayList words) {
        if (sb.length() > 0) {
            String word = sb.toString();
            String lowerCase = word.toLowerCase(Locale.ROOT);
            words.add(lowerCase);
        }
        sb.setLength(0);
    }

    /**
     * True when the lowercased key contains any sensitiveKeys entry, or when any word of the split
     * key is in sensitiveKeyWords. A key made only of separators yields no words and, failing the
     * substring check, is not sensitive.
     */
    public static boolean isSensitiveKey(String str) {
        Intrinsics.checkNotNullParameter(str, "key");
        String lowerCase = str.toLowerCase(Locale.ROOT);
        List list = sensitiveKeys;
        boolean found = false;
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                if (StringsKt.contains(lowerCase, (String) it.next(), false)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return true;
            }
        }
        // Splits the key into lowercase words at separators and camel-case boundaries
        ArrayList words = new ArrayList();
        StringBuilder sb = new StringBuilder();
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char current = str.charAt(i);
            if (!Character.isLetterOrDigit(current)) {
                flushWord(sb, words);
            } else {
                // An uppercase letter starts a new word after a lowercase letter, or after an
                // uppercase letter when a lowercase one follows. So "HTTPKey" splits as "http" and
                // "key", and "clientIP" as "client" and "ip".
                if (Character.isUpperCase(current) && sb.length() > 0) {
                    char previous = str.charAt(i - 1);
                    int next = i + 1;
                    boolean nextIsLower = next < str.length() && Character.isLowerCase(str.charAt(next));
                    if (Character.isLowerCase(previous) || (Character.isUpperCase(previous) && nextIsLower)) {
                        flushWord(sb, words);
                    }
                }
                sb.append(current);
            }
        }
        flushWord(sb, words);
        if (words.isEmpty()) {
            return false;
        }
        Iterator wordIterator = words.iterator();
        while (wordIterator.hasNext()) {
            if (sensitiveKeyWords.contains(wordIterator.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty text is returned as is. The order of passes matters: URLs lose user info, query and
     * fragment first, so "user:pw@host" cannot later be read as an email. The bearer pass runs
     * before the credential pass, so "Authorization: Bearer " plus 8 or more token characters ends
     * as "Authorization=[redacted] [redacted]". The IPv4 pass runs before the phone pass, so a
     * dotted address becomes [ip] before its digits can pass for a phone number.
     */
    public static String redact(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        if (str.length() == 0) {
            return str;
        }
        String withoutUrlDetails = urlPattern.replace(str, new RedactionStep(0));
        String withoutQueries = pathAndQueryPattern.replace(withoutUrlDetails, new RedactionStep(1));
        String withoutBearer = bearerTokenPattern.replace(withoutQueries, new RedactionStep(2));
        // The nested calls run from the inside out: credentials, JWT, email, IPv4, IPv6, Unix
        // home, Windows user, long tokens and then phone numbers.
        return phonePattern.replace(longTokenPattern.replace(windowsUsersPattern.replace(unixHomePattern.replace(ipv6Pattern.replace(ipv4Pattern.replace(emailPattern.replace(jwtPattern.replace(credentialPattern.replace(withoutBearer, new RedactionStep(3)), "[jwt]"), "[email]"), "[ip]"), "[ip]"), new RedactionStep(4)), new RedactionStep(5)), new RedactionStep(6)), new RedactionStep(7));
    }

    /**
     * Builds a new map in insertion order, dropping sensitive keys outright rather than masking
     * them. Keys must be Strings; redactValue ensures this for nested maps through String.valueOf.
     */
    public static LinkedHashMap<String, Object> redactMap(Map map) {
        Intrinsics.checkNotNullParameter(map, "map");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();
            if (!isSensitiveKey(key)) {
                linkedHashMap.put(key, redactValue(value));
            }
        }
        return linkedHashMap;
    }

    /**
     * Strings go through redact, maps are copied with stringified keys and filtered by redactMap,
     * and lists are rebuilt element by element. Any other value, including null, numbers and sets,
     * comes back unchanged.
     */
    public static Object redactValue(Object obj) {
        if (obj instanceof String) {
            return redact((String) obj);
        }
        if (obj instanceof Map) {
            Set<Map.Entry> entries = ((Map) obj).entrySet();
            int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
            if (capacity < 16) {
                capacity = 16;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
            for (Map.Entry entry : entries) {
                linkedHashMap.put(String.valueOf(entry.getKey()), entry.getValue());
            }
            return redactMap(linkedHashMap);
        }
        if (!(obj instanceof List)) {
            return obj;
        }
        Iterable iterable = (Iterable) obj;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            arrayList.add(redactValue(it.next()));
        }
        return arrayList;
    }
}
