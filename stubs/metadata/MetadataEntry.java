// Stand-in for a media library's metadata entry interface, which timed metadata such as slow-motion data implements.
package metadata;

public interface MetadataEntry {
}
