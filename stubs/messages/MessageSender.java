// Stand-in for an RTSP message sender (also used as a plain response): builds requests and records what it sends.
package messages;

import android.net.Uri;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import rtsp.Headers;
import rtsp.Request;
import rtsp.RtspSession;
import support.HeaderBuilder;

public class MessageSender {
    public int number;
    public Object payload, extra;
    public int retries;
    public final List<Request> sent = new ArrayList<>();

    public Request newRequest(int method, String sessionId, Map<?, ?> extraHeaders, Uri uri) {
        HeaderBuilder builder = new HeaderBuilder(((RtspSession) extra).userAgent, number++, sessionId);
        extraHeaders.forEach((name, value) -> builder.add((String) name, (String) value));
        return new Request(method, new Headers(builder), uri);
    }

    public void send(Request request) {
        sent.add(request);
    }

    public void retryAuthorized() {
        retries++;
    }
}
