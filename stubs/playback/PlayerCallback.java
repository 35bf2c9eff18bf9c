// Stand-in for a player's internal callback: holds the player's holder.
package playback;

import player.PlayerHolder;

public class PlayerCallback {
    public final PlayerHolder holder;

    public PlayerCallback(PlayerHolder holder) {
        this.holder = holder;
    }
}
