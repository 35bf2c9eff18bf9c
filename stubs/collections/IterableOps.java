// Stand-in for Kotlin's first, last, maxOrNull and toList on collections; hands on to kotlin.collections and java.util.Collections.
package collections;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class IterableOps {
    public static Object first(List list) {
        return CollectionsKt.first(list);
    }

    public static Object last(List list) {
        return CollectionsKt.last(list);
    }

    public static Comparable maxOrNull(Collection items) {
        return items.isEmpty() ? null : (Comparable) Collections.max(items);
    }

    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }
}
