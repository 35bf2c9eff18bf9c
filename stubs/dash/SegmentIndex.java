// Stand-in for a DASH player's segment index: segment numbers, times and URIs.
package dash;

import manifest.RangedUri;

public interface SegmentIndex {
    long getFirstSegmentNum();

    long getSegmentCount(long periodDurationUs);

    long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs);

    long getTimeUs(long segmentNum);

    long getSegmentNum(long timeUs, long periodDurationUs);

    long getDurationUs(long segmentNum, long periodDurationUs);

    long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs);

    long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs);

    RangedUri getSegmentUrl(long segmentNum);

    boolean isExplicit();
}
