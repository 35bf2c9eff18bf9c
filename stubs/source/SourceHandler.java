// Stand-in for a media source's track handler.
package source;

import extractor.TrackInfo;

public interface SourceHandler {
    void onTrack(TrackInfo track);
}
