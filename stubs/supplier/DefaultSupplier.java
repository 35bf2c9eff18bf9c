// Stand-in for a library's default-value supplier: it holds the kind of value it is made for.
package supplier;

public final class DefaultSupplier {
    public final int kind;

    public DefaultSupplier(int kind) {
        this.kind = kind;
    }
}
