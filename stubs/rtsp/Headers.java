// Stand-in for RTSP headers: case-insensitive names, several values per name.
package rtsp;

import collect.FrozenList;
import collect.HeaderMultimap;
import support.HeaderBuilder;

public class Headers {
    /**
     * Only these names get canonical case; the library's header class knows many more.
     */
    private static final String[] NAMES = {"Accept", "CSeq", "Location", "Public", "Range", "RTP-Info", "Session", "Transport", "User-Agent", "WWW-Authenticate"};
    public final HeaderMultimap values;

    public Headers(HeaderBuilder builder) {
        this.values = builder.values;
    }

    public static String normalize(String name) {
        for (String known : NAMES) {
            if (known.equalsIgnoreCase(name)) {
                return known;
            }
        }
        return name;
    }

    public String value(String name) {
        FrozenList found = values.valuesOf(normalize(name));
        return found.isEmpty() ? null : (String) found.get(found.size() - 1);
    }
}
