// Stand-in for an RTSP client session: the state a message handler reads and sets; failures go to the listener.
package rtsp;

import android.net.Uri;
import android.util.SparseArray;
import auth.UserInfo;
import messages.MessageSender;
import sessions.SessionListener;

public class RtspSession {
    public final MessageSender sender = new MessageSender();
    public final SparseArray<Request> pendingRequests = new SparseArray<>();
    public final SessionListener sessionListener = new SessionListener();
    public final SessionListener playbackListener = sessionListener;
    public final String userAgent;
    public final MessageWriter writer;
    public Uri uri;
    public UserInfo userInfo;
    public String sessionId;
    public RtspMessages.Auth authHeader;
    public boolean authRetried;
    public KeepAlive keepAlive;
    public int state;
    public long timeoutMs = 60_000;
    public long pendingSeekUs;
    public int setups;

    public RtspSession(Uri uri, String userAgent, MessageWriter writer) {
        // The URI keeps its user info here, while the library strips it.
        this.uri = uri;
        this.userInfo = RtspMessages.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.writer = writer;
        sender.extra = this;
    }

    public static void fail(RtspSession session, RtspFailure failure) {
        session.sessionListener.onSessionError(failure.getMessage(), failure);
    }

    public void continueSetup() {
        // Only counts calls; no SETUP request is built or sent.
        setups++;
    }
}
