// Stand-in for Kotlin's collectionSizeOrDefault(10) on a list: the size a mapped copy expects.
package collections;

import java.util.Collection;

public final class Sizes {
    public static int expectedSize(Collection items) {
        return items.size();
    }
}
