// Stand-in for a player listener.
package player;

public interface PlayerListener {
}
