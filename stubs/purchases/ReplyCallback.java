// Stand-in for a generated channel reply: hands the answer, or the connection error, to its handler.
package purchases;

import io.flutter.plugin.common.MethodChannel;

public final class ReplyCallback implements MethodChannel.Result {
    private final ReplyHandler handler;
    private final String channelName;

    public ReplyCallback(ReplyHandler handler, String channelName, int kind) {
        this.handler = handler;
        this.channelName = channelName;
    }

    @Override
    public void success(Object reply) {
        handler.handle(reply);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        handler.handle(new IllegalStateException(errorCode + ": " + errorMessage));
    }

    @Override
    public void notImplemented() {
        handler.handle(new IllegalStateException("Unable to establish connection on channel: '" + channelName + "'."));
    }
}
