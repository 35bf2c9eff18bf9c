// Stand-in for a Sentry Android replay callback: a receives the reported value.
package io.sentry.android.replay.capture;

public class f_2 {
    public Integer reported;

    public void a(int value) {
        reported = value;
    }
}
