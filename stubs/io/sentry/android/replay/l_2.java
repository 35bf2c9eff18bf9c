// Stand-in for a Sentry Android replay task: runs the body it wraps.
package io.sentry.android.replay;

public class l_2 implements Runnable {
    private final Runnable body;

    public l_2(Runnable body) {
        this.body = body;
    }

    @Override
    public void run() {
        body.run();
    }
}
