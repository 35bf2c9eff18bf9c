// Stand-in for a named task of Sentry Android's replay executor: o is the task's name.
package io.sentry.android.replay.util;

public class h_2 implements Runnable {
    public final String o;
    private final Runnable body;

    public h_2(String name, Runnable body) {
        this.o = name;
        this.body = body;
    }

    @Override
    public void run() {
        body.run();
    }
}
