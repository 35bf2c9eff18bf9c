// Stand-in for Kotlin's joinToString (kotlin.collections.CollectionsKt) under a short name: hands on to CollectionsKt.
package p4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class h_2 {
    private h_2() {}

    /** joinToString(separator, prefix, postfix, transform); mask marks the defaulted arguments, which arrive as null. */
    public static String V(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }
}
