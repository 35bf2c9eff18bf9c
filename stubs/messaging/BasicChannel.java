// Stand-in for a Flutter basic message channel: sends on its name through the messenger.
package messaging;

import channels.Codec;
import channels.Messenger;

public class BasicChannel {
    private final Messenger messenger;
    private final String name;

    public BasicChannel(Messenger messenger, String name, Codec codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, Object reply) {
        messenger.send(name, message, reply);
    }
}
