// Stand-in for a bounded pool of locks under the name the keyset code uses: holds its size.
package pool;

public final class BoundedPool {
    public final int size;

    public BoundedPool(int size) {
        this.size = size;
    }
}
