// Stand-in for Flutter's BasicMessageChannel: sends a message on its name through the stand-in messenger.
package messaging;

import channels.MessageCodec;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import purchases.ReplyCallback;

public final class MessageChannel {
    private final BinaryMessenger messenger;
    private final String name;
    public final MessageCodec codec;

    public MessageChannel(BinaryMessenger messenger, String name, MessageCodec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void send(Object message, ReplyCallback reply) {
        // Flutter encodes the message with the codec; this stub passes it unencoded inside a
        // MethodCall.
        messenger.send(name, new MethodCall(name, message), reply);
    }
}
