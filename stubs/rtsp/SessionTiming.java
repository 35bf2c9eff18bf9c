// Stand-in for an RTSP Range header (npt): the start in microseconds.
package rtsp;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import media.ContentParseException;

public class SessionTiming {
    public static final SessionTiming DEFAULT = new SessionTiming(0);
    private static final Pattern NPT = Pattern.compile("npt=([.\\d]+|now)\\s?-.*");
    public final long startUs;

    public SessionTiming(long startUs) {
        this.startUs = startUs;
    }

    public static SessionTiming parse(String range) throws ContentParseException {
        Matcher m = NPT.matcher(range);
        if (!m.matches()) {
            throw ContentParseException.create(range, null);
        }
        // The end of the range is ignored; only the start is kept.
        return new SessionTiming(m.group(1).equals("now") ? 0 : (long) (Double.parseDouble(m.group(1)) * 1_000_000));
    }
}
