// Stand-in for an audio recorder's callbacks: records state changes and errors.
package recording;

import audio.RecorderState;
import java.util.ArrayList;
import java.util.List;

public class RecorderCallbacks {
    public final Events events = new Events();
    public final List<Exception> errors = new ArrayList<>();

    public void onError(Exception e) {
        errors.add(e);
    }

    public static class Events {
        public final List<RecorderState> states = new ArrayList<>();

        public void onStateChanged(RecorderState state) {
            states.add(state);
        }
    }
}
