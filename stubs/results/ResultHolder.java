// Stand-in for a result holder: delivers to its callback.
package results;

public class ResultHolder {
    public final Callback callback;

    public ResultHolder(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void deliver(Object result);
    }
}
