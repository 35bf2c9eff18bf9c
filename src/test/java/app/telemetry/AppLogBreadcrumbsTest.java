/*
 * Checks AppLogBreadcrumbs.sanitizeBreadcrumb. It keeps only app.log breadcrumbs that have a
 * non-empty message and returns a new breadcrumb. In it, line breaks collapse to single spaces,
 * emails and IPs become placeholders, the type resets to default and the data is dropped.
 * Category, level and timestamp carry over, and the message is capped at 300 characters.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import io.sentry.Breadcrumb;
import io.sentry.SentryLevel;

import org.junit.Test;

public class AppLogBreadcrumbsTest {

    /**
     * Sets every field to a non-default value, so the checks can tell which fields the sanitizer
     * keeps and which it resets.
     */
    private static Breadcrumb crumb(String category, String message) {
        Breadcrumb breadcrumb = new Breadcrumb();
        breadcrumb.setCategory(category);
        breadcrumb.setMessage(message);
        breadcrumb.setType("http");
        breadcrumb.setLevel(SentryLevel.WARNING);
        breadcrumb.setData("url", "x");
        return breadcrumb;
    }

    @Test
    public void flattensRedactsAndCutsAppLogBreadcrumbs() {
        Breadcrumb in = crumb("app.log", "sent to a@b.co\r\n\nfrom 10.0.0.1\nok");
        Breadcrumb out = AppLogBreadcrumbs.sanitizeBreadcrumb(in);
        assertEquals("sent to [email] from [ip] ok", out.getMessage());
        assertEquals("app.log", out.getCategory());
        assertEquals("default", out.getType());
        assertEquals(SentryLevel.WARNING, out.getLevel());
        assertEquals(in.getTimestamp(), out.getTimestamp());
        assertEquals(0, out.getData().size());
        // Both the 306-character raw text and its 307-character redacted form exceed the cap, and
        // the message comes out at exactly 300 characters.
        assertEquals(300, AppLogBreadcrumbs.sanitizeBreadcrumb(crumb("app.log", "x".repeat(299) + " a@b.co")).getMessage().length());
    }

    @Test
    public void dropsOtherOrEmptyBreadcrumbs() {
        assertNull(AppLogBreadcrumbs.sanitizeBreadcrumb(crumb("ui.click", "x")));
        assertNull(AppLogBreadcrumbs.sanitizeBreadcrumb(crumb("app.log", "")));
        assertNull(AppLogBreadcrumbs.sanitizeBreadcrumb(crumb("app.log", null)));
    }
}
