/*
 * Turns a Sentry breadcrumb into a reduced copy fit to send, returning null for anything but an
 * "app.log" breadcrumb with a non-empty message. The copy gets only category, type, level,
 * timestamp and the message after line breaks are collapsed, PiiRedactor.redact has run and the
 * length is capped.
 */
package app.telemetry;

import android.content.Context;

import io.sentry.Breadcrumb;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppLogBreadcrumbs {

    public static Context appContext;
    public static final AppLogBreadcrumbs INSTANCE = new AppLogBreadcrumbs();

    public static volatile boolean enabled;

    // Keeps only non-empty "app.log" breadcrumbs, flattened to one line, redacted and cut to 300 chars
    public static Breadcrumb sanitizeBreadcrumb(Breadcrumb breadcrumb) {
        List messageLines;
        if (!Intrinsics.areEqual(breadcrumb.getCategory(), "app.log")) {
            return null;
        }
        String message = breadcrumb.getMessage();
        if (message == null) {
            return null;
        }
        if (message.length() <= 0) {
            message = null;
        }
        if (message == null) {
            return null;
        }
        // Each run of CR and LF characters counts as one separator, so "a\r\n\nb" splits into "a"
        // and "b" and is joined back as "a b". A leading break leaves an empty first piece, which
        // becomes a leading space.
        Pattern pattern = Pattern.compile("[\\r\\n]+");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            ArrayList lines = new ArrayList(10);
            int start = 0;
            do {
                lines.add(message.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            lines.add(message.subSequence(start, message.length()).toString());
            messageLines = lines;
        } else {
            messageLines = CollectionsKt.listOf(message.toString());
        }
        String joined = CollectionsKt.joinToString(messageLines, " ", "", "", -1, "...", null);
        Breadcrumb sanitized = new Breadcrumb(breadcrumb.getTimestamp());
        sanitized.setCategory("app.log");
        sanitized.setType("default");
        sanitized.setLevel(breadcrumb.getLevel());
        String redacted = PiiRedactor.redact(joined);
        int length = redacted.length();
        // Truncation runs after redaction, so placeholders count toward the 300-character limit
        // and one can be cut part-way.
        String truncated = redacted.substring(0, 300 <= length ? 300 : length);
        sanitized.setMessage(truncated);
        return sanitized;
    }
}
