// Stand-in for an SDP parser: the description's "x=value" lines.
package rtsp;

import collect.PackedList;
import media.ContentParseException;

public class SdpParser {
    public static PackedList parse(String body) throws ContentParseException {
        String[] lines = body.split("\r?\n");
        for (String line : lines) {
            if (!line.matches("[a-z]=.*")) {
                throw ContentParseException.create(line, null);
            }
        }
        // Returns raw lines; nothing is parsed into fields.
        return new PackedList(lines);
    }
}
