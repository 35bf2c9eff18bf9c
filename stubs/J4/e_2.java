// Stand-in for Kotlin's sequence helpers (kotlin.sequences.SequencesKt) under a short name: hands on to SequencesKt.
package J4;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class e_2 {
    private e_2() {}

    /** count(). */
    public static int L(Sequence sequence) {
        return SequencesKt.count(sequence);
    }
}
