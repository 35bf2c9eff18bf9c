// Stand-in for an audio recorder that the encoder loop drives: settings, callbacks, pause state and capture.
package io.sentry;

import audio.AudioCapture;
import audio.AudioSettings;
import encoding.Encoder;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import recording.RecorderCallbacks;
import tuples.ValuePair;

public class AudioRecorder {
    public AudioSettings settings;
    public RecorderCallbacks callbacks;
    public AtomicBoolean paused;
    public Semaphore pauseSemaphore;
    public Thread recordingThread;
    public AudioCapture capture;
    public volatile boolean stopped;
    public int started;
    private final EncoderFactory factory;

    public AudioRecorder(EncoderFactory factory) {
        this.factory = factory;
    }

    public EncoderFactory encoderFactory() {
        return factory;
    }

    public void onRecordingStarted() {
        started++;
    }

    public boolean isRecording() {
        return !stopped;
    }

    public void release(AudioCapture capture, Encoder encoder) {
        if (capture != null) {
            capture.audioRecord.release();
        }
        if (encoder != null) {
            encoder.released = true;
        }
    }

    public interface EncoderFactory {
        ValuePair createEncoder(AudioSettings settings, AudioRecorder recorder) throws Exception;
    }
}
