// Stand-in for a media message holder: first and second hold what it carries; onDescribeReply and onPauseReply
// record what it is handed.
package io.sentry;

public class MessageHolder {
    public final int kind;
    public Object first, second, handed;
    public int paused;

    public MessageHolder(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public void onDescribeReply(Object message) {
        handed = message;
    }

    public void onPauseReply() {
        paused++;
    }
}
