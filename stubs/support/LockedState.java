// Stand-in for a platform view's state: a lock and a prepare step, counted.
package support;

public class LockedState {
    public final Object lock = new Object();
    public int prepared;

    public void prepare() {
        prepared++;
    }
}
