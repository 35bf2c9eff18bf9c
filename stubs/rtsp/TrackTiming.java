// Stand-in for an RTSP RTP-Info header: one entry per track, each naming its url.
package rtsp;

import android.net.Uri;
import collect.PackedList;
import media.ContentParseException;

public class TrackTiming {
    public static PackedList parseList(Uri session, String rtpInfo) throws ContentParseException {
        String[] entries = rtpInfo.split(",");
        for (int i = 0; i < entries.length; i++) {
            entries[i] = entries[i].trim();
            if (!entries[i].startsWith("url=")) {
                throw ContentParseException.create(rtpInfo, null);
            }
        }
        return new PackedList(entries);
    }
}
