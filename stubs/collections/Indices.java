// Stand-in for Kotlin's throwIndexOverflow, raised when an index counter passes Integer.MAX_VALUE.
package collections;

public final class Indices {
    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
