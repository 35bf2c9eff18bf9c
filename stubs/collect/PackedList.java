// Stand-in for an immutable list built in one go.
package collect;

public class PackedList extends FrozenList {
    public static final PackedList EMPTY = new PackedList(new Object[0]);

    public PackedList(Object[] items) {
        super(items);
    }
}
