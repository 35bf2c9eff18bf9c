// Stand-in for a generated reply handler: hands the result on to its sink.
package purchases;

import results.ResultSink;

public final class ReplyHandler {
    private final ResultSink sink;

    public ReplyHandler(ResultSink sink, int kind) {
        this.sink = sink;
    }

    public void handle(Object result) {
        sink.result = result;
    }
}
