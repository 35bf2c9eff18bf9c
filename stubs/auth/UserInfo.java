// Stand-in for the user name and password taken from an RTSP URI.
package auth;

public class UserInfo {
    public final String username, password;

    public UserInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
