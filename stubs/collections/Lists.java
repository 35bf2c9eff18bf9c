// Stand-in for Kotlin's listOf and take; hands on to kotlin.collections.
package collections;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class Lists {
    public static List listOf(Object[] elements) {
        return ArraysKt.asList(elements);
    }

    public static List take(int count, Iterable items) {
        return CollectionsKt.take(items, count);
    }
}
