// Stand-in for Kotlin's Pair: two values, first and second.
package tuples;

public class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
