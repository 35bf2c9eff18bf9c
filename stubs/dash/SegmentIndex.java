// Stand-in for a DASH player's segment index: segment numbers, times and URIs.
package dash;

import manifest.RangedUri;

public interface SegmentIndex {
    long getFlags();

    long getSampleRate(long timeUs);

    long getDuration(long segmentNum, long periodDurationUs);

    long getOffset(long segmentNum);

    long getPosition(long timeUs, long periodDurationUs);

    long getLimit(long periodDurationUs, long nowUnixTimeUs);

    long getRemaining(long periodDurationUs, long nowUnixTimeUs);

    long getMinValue(long periodDurationUs, long nowUnixTimeUs);

    RangedUri getStore(long segmentNum);

    boolean isExplicit();
}
