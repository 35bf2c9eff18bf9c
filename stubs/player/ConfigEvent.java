// Stand-in for a player's stream config event.
package player;

import media.StreamConfig;

public class ConfigEvent {
    public final StreamConfig config;

    public ConfigEvent(StreamConfig config) {
        this.config = config;
    }
}
