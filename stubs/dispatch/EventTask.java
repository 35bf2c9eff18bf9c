// Stand-in for a player analytics event task: its time, payload and kind.
package dispatch;

public class EventTask {
    public final Object time, payload;

    public EventTask(Object time, Object payload, int kind) {
        this.time = time;
        this.payload = payload;
    }
}
