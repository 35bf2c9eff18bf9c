// Stand-in for Kotlin's collectionSizeOrDefault (kotlin.collections.CollectionsKt) under a short name: hands on to CollectionsKt.
package p4;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    private j_2() {}

    public static int P(Iterable items) {
        return CollectionsKt.collectionSizeOrDefault(items, 10);
    }
}
