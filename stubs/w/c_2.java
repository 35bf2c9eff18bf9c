// Stand-in for Kotlin's setOf (kotlin.collections.SetsKt) under a short name: hands on to SetsKt.
package w;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class c_2 {
    private c_2() {}

    public static Set O(Object[] elements) {
        return SetsKt.setOf(elements);
    }
}
