// Stand-in for an immutable list builder.
package collect;

import java.util.ArrayList;
import java.util.List;

public class ListBuilder {
    private final List<Object> items;

    public ListBuilder(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public ListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public PackedList build() {
        return new PackedList(items.toArray());
    }
}
