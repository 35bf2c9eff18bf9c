package app.util;

public final class Hashing {

    /** Folds a value's hash into a running hash: (hash + value's hash) * multiplier. */
    public static int combine(final int hash, final Object value, final int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
