// Stand-in for Kotlin's mapCapacity: a hash map capacity that holds the expected size; hands on to kotlin.collections.
package collections;

import kotlin.collections.MapsKt;

public final class Maps {
    public static int mapCapacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
