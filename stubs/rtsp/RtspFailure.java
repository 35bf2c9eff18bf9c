// Stand-in for an RTSP playback failure.
package rtsp;

public class RtspFailure extends Exception {
    public RtspFailure(String message) {
        super(message);
    }

    public RtspFailure(Throwable cause) {
        super(cause);
    }
}
