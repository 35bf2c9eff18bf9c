// Stand-in for a player: holds what it is told and records the events it queues.
package player;

import analytics.EventReporter;
import java.util.ArrayList;
import java.util.List;
import media.SessionInfo;
import media.StreamConfig;

public class PlayerImpl {
    public StreamConfig streamConfig;
    public SessionInfo sessionInfo;
    public final EventReporter analytics = new EventReporter();
    public final List<PlayerListener> handlers = new ArrayList<>();
    public final Events listeners = new Events();

    public static class Events {
        public final List<Object[]> queued = new ArrayList<>();

        public void queueEvent(int event, Object payload) {
            queued.add(new Object[] {event, payload});
        }
    }
}
