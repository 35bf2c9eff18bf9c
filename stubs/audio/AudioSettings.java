// Stand-in for an audio recorder's settings: sample rate and channel count.
package audio;

public class AudioSettings {
    public final int sampleRate, channels;

    public AudioSettings(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }
}
