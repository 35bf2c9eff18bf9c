// Stand-in for a media library's streaming media period: its callback, sample-stream wrappers and track groups.
package streaming;

import source.Loader;
import source.LoaderCallback;
import source.TrackGroupArray;

public final class StreamingPeriod implements Loader {
    public interface Callback extends LoaderCallback {
        void onPrepared(StreamingPeriod period);
    }

    /** A sample-stream wrapper: prepared once it has its track groups. */
    public static final class Wrapper {
        public TrackGroupArray trackGroups;

        public void checkPrepared() {
            if (trackGroups == null) throw new IllegalStateException();
        }
    }

    public final Callback callback;
    public final Wrapper[] sampleStreamWrappers;
    public int pendingPrepareCount;
    public TrackGroupArray trackGroups;

    public StreamingPeriod(Callback callback, Wrapper... sampleStreamWrappers) {
        this.callback = callback;
        this.sampleStreamWrappers = sampleStreamWrappers;
        this.pendingPrepareCount = sampleStreamWrappers.length;
    }
}
