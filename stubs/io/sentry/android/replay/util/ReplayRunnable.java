// Stand-in for Sentry Android's ReplayRunnable: a task with the name that its failure log shows.
package io.sentry.android.replay.util;

public class ReplayRunnable implements Runnable {
    public final String taskName;
    private final Runnable body;

    public ReplayRunnable(String taskName, Runnable body) {
        this.taskName = taskName;
        this.body = body;
    }

    @Override
    public void run() {
        body.run();
    }
}
