// Stand-in for a Flutter binary messenger: sends a message on a channel.
package channels;

public interface Messenger {
    void send(String channel, Object message, Object reply);
}
