// Stand-in for a media library's metadata; its callers only name the type.
package meta;

public final class Metadata {
}
