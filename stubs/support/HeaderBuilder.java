// Stand-in for an RTSP header builder: "Name: value" lines or the reply's CSeq, User-Agent and Session.
package support;

import collect.HeaderMultimap;
import java.util.List;
import rtsp.Headers;

public class HeaderBuilder {
    public final HeaderMultimap values = new HeaderMultimap();

    public HeaderBuilder(int capacity) {
    }

    public HeaderBuilder(String userAgent, int cseq, String sessionId) {
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) {
            add("Session", sessionId);
        }
    }

    public HeaderBuilder add(String name, String value) {
        values.put(Headers.normalize(name.trim()), value.trim());
        return this;
    }

    public HeaderBuilder addAll(List<?> lines) {
        for (Object line : lines) {
            String[] parts = ((String) line).split(":\\s?", 2);
            if (parts.length == 2) {
                add(parts[0], parts[1]);
            }
        }
        return this;
    }
}
