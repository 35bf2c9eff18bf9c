// Stand-in for Kotlin's MutableCollection.addAll(Iterable); hands on to kotlin.collections.
package collections;

import java.util.Collection;

import kotlin.collections.CollectionsKt;

public final class MutableCollections {
    public static boolean addAll(Collection target, Iterable items) {
        return CollectionsKt.addAll(target, items);
    }
}
