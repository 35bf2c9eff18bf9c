// Stand-in for the Sentry timestamp formatter, through io.sentry.DateUtils.
package time;

import io.sentry.DateUtils;
import java.util.Date;

public final class Timestamps {
    public static String format(Date date) {
        return DateUtils.getTimestamp(date);
    }
}
