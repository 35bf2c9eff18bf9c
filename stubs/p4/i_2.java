// Stand-in for Kotlin's listOf (kotlin.collections.CollectionsKt) under a short name: hands on to CollectionsKt.
package p4;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class i_2 {
    private i_2() {}

    public static List N(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
