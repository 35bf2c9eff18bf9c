// Stand-in for a Flutter platform view task: trigger is fired first, then state is prepared under its lock.
package io.flutter.plugin.platform;

import support.LockedState;
import support.Trigger;

public class e_2 {
    public final LockedState state;
    public final Trigger trigger;

    public e_2(LockedState state, Trigger trigger) {
        this.state = state;
        this.trigger = trigger;
    }
}
