// Stand-in for an RTSP request: method, headers and URI.
package rtsp;

import android.net.Uri;

public class Request {
    public final int method;
    public final Headers headers;
    public final Uri uri;

    public Request(int method, Headers headers, Uri uri) {
        this.method = method;
        this.headers = headers;
        this.uri = uri;
    }
}
