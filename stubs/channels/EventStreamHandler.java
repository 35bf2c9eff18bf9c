// Stand-in for Flutter's EventChannel.StreamHandler: gets a sink when a stream starts and clears it when it ends.
package channels;

public interface EventStreamHandler {
    void setCallback(EventSink sink);

    void clear();
}
