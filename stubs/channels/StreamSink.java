// Stand-in for a Flutter event channel's sink.
package channels;

public interface StreamSink {
    void success(Object event);
}
