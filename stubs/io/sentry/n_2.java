// Stand-in for an audio recorder that the encoder loop drives: settings, callbacks, pause state and capture.
package io.sentry;

import audio.AudioCapture;
import audio.AudioSettings;
import encoding.Encoder;
import tuples.ValuePair;

public class n_2 {
    public Object c, d, e, f, g, h;
    public volatile boolean stopped;
    public int started;
    private final EncoderFactory factory;

    public n_2(EncoderFactory factory) {
        this.factory = factory;
    }

    public EncoderFactory i() {
        return factory;
    }

    public void h() {
        started++;
    }

    public boolean g() {
        return !stopped;
    }

    public void j(AudioCapture capture, Encoder encoder) {
        if (capture != null) {
            capture.audioRecord.release();
        }
        if (encoder != null) {
            encoder.released = true;
        }
    }

    public interface EncoderFactory {
        ValuePair createEncoder(AudioSettings settings, n_2 recorder) throws Exception;
    }
}
