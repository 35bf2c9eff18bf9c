// Stand-in for Kotlin's collectionSizeOrDefault(10): a collection's size, else 10.
package collections;

import java.util.Collection;

public final class Iterables {
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
