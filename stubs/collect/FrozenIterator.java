// Stand-in for an immutable list's iterator; the empty one is all its callers take.
package collect;

public class FrozenIterator {
}
