// Stand-in for the Kotlin data-class hash step: adds a field's hash (0 for null) and multiplies.
package runtime;

public final class Hashing {
    public static int mix(int hash, Object value, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
