// Stand-in for a player analytics event time: the period it belongs to.
package analytics;

public class EventStamp {
    public final Object period;

    public EventStamp(Object period) {
        this.period = period;
    }
}
