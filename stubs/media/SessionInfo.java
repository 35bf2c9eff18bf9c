// Stand-in for a player's session description.
package media;

public class SessionInfo {
}
