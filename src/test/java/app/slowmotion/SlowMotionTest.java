/*
 * Checks SlowMotion and Segment as values. Segment lists compare and hash by their content.
 * Construction refuses a segment that is empty or runs backward, and a list whose segments
 * overlap.
 */
package app.slowmotion;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SlowMotionTest {

    /**
     * Passes a mutable ArrayList copy of the varargs rather than the immutable List.of result.
     */
    private static SlowMotion of(Segment... segments) {
        return new SlowMotion(new ArrayList<>(List.of(segments)));
    }

    @Test
    public void touchingSegmentsBuildAndEqualValuesHashEqual() {
        // The Segment arguments are speed divisor, start ms and end ms, as the toString check
        // below shows. The first segment ends at 100, exactly where the second starts, so touching
        // segments are accepted.
        SlowMotion motion = of(new Segment(2, 0, 100), new Segment(4, 100, 200));
        assertEquals(of(new Segment(2, 0, 100), new Segment(4, 100, 200)), motion);
        assertEquals(of(new Segment(2, 0, 100), new Segment(4, 100, 200)).hashCode(), motion.hashCode());
        assertNotEquals(of(new Segment(2, 0, 100), new Segment(8, 100, 200)), motion);
        assertEquals("Segment: startTimeMs=0, endTimeMs=100, speedDivisor=2", new Segment(2, 0, 100).toString());
    }

    @Test
    public void overlappingListsAndEmptyOrBackwardSegmentsAreRefused() {
        // The spans 0–100 and 50–200 share 50–100, so the list is refused. A start equal to the
        // end (100, 100) counts as empty.
        assertThrows(IllegalArgumentException.class, () -> of(new Segment(2, 0, 100), new Segment(2, 50, 200)));
        assertThrows(IllegalArgumentException.class, () -> new Segment(2, 100, 100));
        assertThrows(IllegalArgumentException.class, () -> new Segment(2, 200, 100));
    }
}
