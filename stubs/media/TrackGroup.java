// Stand-in for a media library's track group; its callers only pass it on.
package media;

public final class TrackGroup {
}
