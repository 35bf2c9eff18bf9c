// Stand-in for a callback's result sink: holds the result it is given.
package results;

public final class ResultSink {
    public Object result;

    public ResultSink(int kind) {
    }
}
