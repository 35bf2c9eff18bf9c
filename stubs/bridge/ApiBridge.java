// Stand-in for a generated webview API bridge: its instance registry, messenger and codec.
package bridge;

import channels.Codec;

public class ApiBridge {
    public final Object instances, messenger;
    private final Codec codec = new Codec();

    public ApiBridge(Object instances, Object messenger) {
        this.instances = instances;
        this.messenger = messenger;
    }

    public Codec codec() {
        return codec;
    }
}
