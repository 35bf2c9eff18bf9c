// Stand-in for an audio recorder's capture: 16-bit PCM from the microphone through android.media.AudioRecord.
package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import java.util.Arrays;

public class AudioCapture {
    public final AudioRecord audioRecord;
    private final byte[] buffer;

    public AudioCapture(AudioSettings settings, MediaFormat format) {
        int channel = settings.channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
        int size = AudioRecord.getMinBufferSize(settings.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        buffer = new byte[size];
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, settings.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, size);
    }

    public byte[] read() {
        int n = audioRecord.read(buffer, 0, buffer.length);
        return Arrays.copyOf(buffer, Math.max(n, 0));
    }
}
