// Stand-in for a media sink.
package common;

public interface Sink {
    void accept(Object item);
}
