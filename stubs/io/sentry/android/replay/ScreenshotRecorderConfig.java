// Stand-in for Sentry Android's replay recorder configuration: recording size and frame rate.
package io.sentry.android.replay;

public class ScreenshotRecorderConfig {
    private final int width, height, frameRate;

    public ScreenshotRecorderConfig(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getRecordingWidth() {
        return width;
    }

    public int getRecordingHeight() {
        return height;
    }

    public int getFrameRate() {
        return frameRate;
    }
}
