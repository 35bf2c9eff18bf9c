// Stand-in for a parsed RTSP Session header: id and timeout in milliseconds.
package headers;

public class SessionHeader {
    public final Object id;
    public final long timeoutMs;

    public SessionHeader(String id, long timeoutMs) {
        this.id = id;
        this.timeoutMs = timeoutMs;
    }
}
