// Stand-in for a video renderer: holds the listener told about stream configs.
package video;

import media.StreamConfig;

public class VideoRenderer {
    public final Listener listener;

    public VideoRenderer(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onStreamConfig(StreamConfig config);
    }
}
