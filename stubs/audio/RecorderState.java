// Stand-in for an audio recorder's state, with the value sent to the Dart side.
package audio;

public enum RecorderState {
    PAUSE(0);

    public final int value;

    RecorderState(int value) {
        this.value = value;
    }
}
