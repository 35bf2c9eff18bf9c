// Stand-in for Sentry Android's BufferCaptureStrategy: setCurrentSegment records the segment it is set to.
package io.sentry.android.replay.capture;

public class BufferCaptureStrategy {
    public Integer currentSegment;

    public void setCurrentSegment(int segment) {
        currentSegment = segment;
    }
}
