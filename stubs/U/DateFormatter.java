// Stand-in for Sentry's timestamp formatter under a short name: hands on to io.sentry.DateUtils.
package U;

import io.sentry.DateUtils;

import java.util.Date;

public final class DateFormatter {
    private DateFormatter() {}

    public static String formatTimestamp(Date date) {
        return DateUtils.getTimestamp(date);
    }
}
