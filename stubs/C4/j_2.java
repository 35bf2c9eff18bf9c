// Stand-in for Kotlin's runtime checks (kotlin.jvm.internal.Intrinsics) under a short name: hands on to Intrinsics.
package C4;

import kotlin.jvm.internal.Intrinsics;

public final class j_2 {
    private j_2() {}

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void d(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void e(String paramName, Object value) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
