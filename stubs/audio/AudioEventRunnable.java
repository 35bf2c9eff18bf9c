// Stand-in for an audio renderer's posted event: when run, delivers the error to its dispatcher.
package audio;

public final class AudioEventRunnable implements Runnable {
    private final AudioRenderer.EventDispatcher dispatcher;
    private final Exception error;

    public AudioEventRunnable(AudioRenderer.EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        dispatcher.audioSinkError = error;
    }
}
