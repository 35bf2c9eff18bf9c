package app.slowmotion;

import guards.Guards;

import java.util.Locale;
import java.util.Objects;

/**
 * Changes the speed of a segment of the input.
 */
public final class Segment {
    public final long startTimeMs;
    public final long endTimeMs;
    public final int speedDivisor;

    /**
     * Creates a segment.
     *
     * @param speedDivisor The factor by which the speed is divided
     * @param startTimeMs  The start time of the edit, in milliseconds.
     * @param endTimeMs    The end time of the edit, in milliseconds.
     */
    public Segment(int speedDivisor, long startTimeMs, long endTimeMs) {
        // The span must be non-empty: equal or reversed start and end times fail the check, so
        // every segment lasts at least 1 ms.
        Guards.checkArgument(startTimeMs < endTimeMs);
        this.startTimeMs = startTimeMs;
        this.endTimeMs = endTimeMs;
        // The divisor is stored without a range check.
        this.speedDivisor = speedDivisor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Segment segment = (Segment) o;
        return startTimeMs == segment.startTimeMs
                && endTimeMs == segment.endTimeMs
                && speedDivisor == segment.speedDivisor;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal segments always hash alike.
        return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
    }

    @Override
    public final String toString() {
        // Locale.US keeps the numbers in ASCII digits whatever the device locale is.
        return String.format(
                Locale.US,
                "Segment: startTimeMs=%d, endTimeMs=%d, speedDivisor=%d",
                startTimeMs,
                endTimeMs,
                speedDivisor);
    }
}
