// Stand-in for a Flutter platform view task: s is its trigger, r its locked state.
package io.flutter.plugin.platform;

public class e_2 {
    public final Object r, s;

    public e_2(Object state, Object trigger) {
        this.r = state;
        this.s = trigger;
    }
}
