// Stand-in for an RTSP keep-alive: a runnable posted on a handler that records posts.
package rtsp;

public class KeepAlive implements Runnable {
    public final RtspSession session;
    public final long intervalMs;
    public final Poster handler = new Poster();
    public boolean started;
    public int runs;

    public KeepAlive(RtspSession session, long intervalMs) {
        this.session = session;
        this.intervalMs = intervalMs;
    }

    @Override
    public void run() {
        runs++;
    }

    public static class Poster {
        public Runnable posted;
        public long delayMs;

        public void postDelayed(Runnable task, long delayMs) {
            this.posted = task;
            this.delayMs = delayMs;
        }
    }
}
