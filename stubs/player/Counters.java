// Stand-in for a player's decoder counters.
package player;

public class Counters {
}
