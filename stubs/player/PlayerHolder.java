// Stand-in for the holder of a player.
package player;

public class PlayerHolder {
    public final PlayerImpl player = new PlayerImpl();
}
