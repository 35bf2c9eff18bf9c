// Stand-in for a player's analytics reporter: records the events it is sent.
package analytics;

import java.util.ArrayList;
import java.util.List;
import source.PeriodId;

public class EventReporter {
    public final Queue queue = new Queue();
    public final List<Object[]> sent = new ArrayList<>();

    public EventStamp currentEventTime() {
        return new EventStamp(queue.current);
    }

    public EventStamp eventTimeFor(PeriodId period) {
        return new EventStamp(period);
    }

    public void send(EventStamp time, int event, Object action) {
        sent.add(new Object[] {time, event, action});
    }

    public static class Queue {
        public Object current;
    }
}
