// Stand-in for a media library's SequenceableLoader.Callback: told when a loader wants to keep loading.
package source;

public interface LoaderCallback {
    void onContinueLoadingRequested(Loader source);
}
