// Stand-in for a platform-view binding: holds the host it binds.
package bindings;

import common.Host;

public final class HostBinding {
    public final Host host;

    public HostBinding(Host host) {
        this.host = host;
    }
}
