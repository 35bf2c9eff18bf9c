// Stand-in for a media player's audio renderer: holds its event dispatcher.
package audio;

import android.os.Handler;

public class AudioRenderer {
    public final EventDispatcher eventDispatcher = new EventDispatcher();

    /** The renderer's event dispatcher: the handler events are posted on, and the last sink error it delivered. */
    public static final class EventDispatcher {
        public Handler handler;
        public Exception audioSinkError;
    }
}
