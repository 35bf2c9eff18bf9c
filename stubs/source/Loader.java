// Stand-in for a media library's SequenceableLoader: something that can keep loading.
package source;

public interface Loader {
}
