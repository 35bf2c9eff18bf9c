// Stand-in for an RTSP session's listener: records errors and playback start.
package sessions;

import java.util.List;

public class SessionListener {
    public String error;
    public Throwable cause;
    public Long startMs;
    public List<?> timings;

    public void onSessionError(String message, Throwable cause) {
        this.error = message;
        this.cause = cause;
    }

    public void onPlaybackStarted(long startMs, List<?> timings) {
        this.startMs = startMs;
        this.timings = timings;
    }
}
