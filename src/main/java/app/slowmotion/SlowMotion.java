/*
 * Wraps a list of speed segments as a metadata entry, refusing at construction any list where a
 * segment starts before the previous one ends; equality, hashing and text come only from that
 * list.
 */
package app.slowmotion;

import guards.Guards;
import metadata.MetadataEntry;

import java.util.ArrayList;
import java.util.List;

public final class SlowMotion implements MetadataEntry {
    public final ArrayList segments;

    /**
     * Creates a slow motion.
     *
     * @param segments A list of {@linkplain Segment}.
     */
    public SlowMotion(ArrayList segments) {
        this.segments = segments;
        Guards.checkArgument(!checkForOverlap(segments));
    }

    private static boolean checkForOverlap(List<Segment> segments) {
        if (segments.isEmpty()) {
            return false;
        }

        // Only neighbours in list order are compared, and a start equal to the prior end is
        // allowed: [0,100] then [100,200] passes, but [0,100] then [50,150] overlaps since 50 <
        // 100.
        long segmentEndTimeMs = segments.get(0).endTimeMs;
        for (int i = 1; i < segments.size(); i++) {
            if (segments.get(i).startTimeMs < segmentEndTimeMs) {
                return true;
            } else {
                segmentEndTimeMs = segments.get(i).endTimeMs;
            }
        }

        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SlowMotion that = (SlowMotion) o;
        return segments.equals(that.segments);
    }

    @Override
    public final int hashCode() {
        return segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + segments;
    }

}
