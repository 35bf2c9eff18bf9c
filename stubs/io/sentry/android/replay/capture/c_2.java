// Stand-in for Sentry Android's replay capture strategy: k captures the replay at a date.
package io.sentry.android.replay.capture;

import java.util.Date;

public class c_2 {
    public Date capturedAt;

    public void k(Date date) {
        capturedAt = date;
    }
}
