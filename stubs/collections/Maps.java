// Stand-in for Kotlin's mapCapacity: a hash map capacity that holds the expected size.
package collections;

public final class Maps {
    public static int mapCapacity(int expectedSize) {
        if (expectedSize < 3) return expectedSize + 1;
        if (expectedSize < (1 << 30)) return (int) (expectedSize / 0.75f + 1.0f);
        return Integer.MAX_VALUE;
    }
}
