// Stand-in for Kotlin's mapCapacity (kotlin.collections.MapsKt) under a short name: hands on to MapsKt.
package p4;

import kotlin.collections.MapsKt;

public final class s_2 {
    private s_2() {}

    public static int M(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
