// Stand-in for Sentry's timestamp formatting under a short name: hands on to io.sentry.DateUtils.
package dates;

import io.sentry.DateUtils;

import java.util.Date;

public final class DateFormats {
    public static String formatTimestamp(long millis) {
        return DateUtils.getTimestamp(new Date(millis));
    }
}
