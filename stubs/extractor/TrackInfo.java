// Stand-in for an extracted track's description.
package extractor;

public class TrackInfo {
}
