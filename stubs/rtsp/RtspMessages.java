// Stand-in for RTSP message parsing: start lines, methods, Session, Public, WWW-Authenticate and URI user info.
package rtsp;

import android.net.Uri;
import auth.UserInfo;
import headers.SessionHeader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.ContentParseException;

public final class RtspMessages {
    public static final Pattern REQUEST_LINE = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final Pattern STATUS_LINE = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final String CRLF = "\r\n";
    private static final Pattern SESSION = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern BASIC = Pattern.compile("Basic realm=\"([^\"]+)\"");
    private static final Pattern DIGEST = Pattern.compile("Digest realm=\"([^\"]+)\",\\s?(?:domain=\"[^\"]*\",\\s?)?nonce=\"([^\"]+)\"(?:,\\s?opaque=\"([^\"]+)\")?");
    private static final List<String> METHODS = Arrays.asList("ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY", "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN");

    public static int parseMethod(String name) {
        int index = METHODS.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException(name);
        }
        return index + 1;
    }

    public static String methodName(int method) {
        return METHODS.get(method - 1);
    }

    public static List<Integer> parseMethods(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header != null) {
            for (String name : header.split(",\\s?")) {
                methods.add(parseMethod(name));
            }
        }
        return methods;
    }

    public static SessionHeader parseSession(String value) throws ContentParseException {
        Matcher m = SESSION.matcher(value);
        if (!m.matches()) {
            throw ContentParseException.create(value, null);
        }
        // A timeout too large for an int throws NumberFormatException here, while the library
        // wraps it in its parse exception.
        return new SessionHeader(m.group(1), (m.group(2) == null ? 60 : Integer.parseInt(m.group(2))) * 1000L);
    }

    public static UserInfo parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null || !info.contains(":")) {
            return null;
        }
        String[] parts = info.split(":", 2);
        return new UserInfo(parts[0], parts[1]);
    }

    public static Auth parseAuthHeader(String value) throws ContentParseException {
        Matcher m = DIGEST.matcher(value);
        if (m.find()) {
            return new Auth(2, m.group(1), m.group(2), m.group(3));
        }
        m = BASIC.matcher(value);
        if (m.matches()) {
            return new Auth(1, m.group(1), "", null);
        }
        throw ContentParseException.create("Invalid WWW-Authenticate header " + value, null);
    }

    public static class Auth {
        public final int scheme;
        public final String realm, nonce, opaque;

        public Auth(int scheme, String realm, String nonce, String opaque) {
            this.scheme = scheme;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }
    }
}
