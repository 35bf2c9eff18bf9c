/*
 * Runs TaskRunnable against fakes and checks the state it leaves behind: RTSP replies and requests
 * fed line by line into a session, encoded chunks into a queue, player and renderer callbacks, and
 * an audio recorder's encode loop. Each TaskRunnable is built from a leading number, a target and
 * an argument, and is run directly on the test thread. The session, its holder and the output
 * buffer are fields, and JUnit builds a fresh instance per test, so each test starts from an empty
 * session. pending registers an expected reply by CSeq before receive feeds that reply in.
 */
package io.sentry.android.core.anr;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.media.MediaFormat;
import android.net.Uri;
import audio.*;
import collect.FrozenList;
import encoding.*;
import io.sentry.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import media.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import playback.PlayerCallback;
import player.*;
import recording.RecorderCallbacks;
import rtsp.*;
import support.HeaderBuilder;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableMediaTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The URI carries user info, which the authentication and redirect tests depend on.
     */
    private final RtspSession session = new RtspSession(Uri.parse("rtsp://ann:pw@cam.local/live"), "ua/1", new MessageWriter(out));
    private final MessageHolder holder = new MessageHolder(0, null, session);

    /**
     * Registers a sent request under its CSeq so a reply with that CSeq can be matched to it;
     * headerLines become the request's headers.
     */
    private void pending(int cseq, int method, String... headerLines) {
        session.pendingRequests.put(cseq, new Request(method, new rtsp.Headers(new HeaderBuilder(14).addAll(Arrays.asList(headerLines))), session.uri));
    }

    private void receive(String... lines) {
        // The lines form one whole message: status line, headers, a blank line, then any body.
        new TaskRunnable(15, holder, FrozenList.copyOf(Arrays.asList(lines))).run();
    }

    private String error() {
        return session.sessionListener.error;
    }

    @Test
    public void describeReplyHandsOnTheDescriptionOnce() {
        pending(2, 2);
        // The lower-case "cseq" still matches, and the lines after the blank line are handed on as
        // the description.
        receive("RTSP/1.0 200 OK", "cseq: 2", "", "v=0", "s=cam");
        assertEquals(Arrays.asList("v=0", "s=cam"), ((MessageHolder) holder.handed).second);
        holder.handed = null;
        // A repeat reply to CSeq 2 and a reply to the never-sent CSeq 9 both hand nothing on, so
        // only the first reply to a pending request is acted on.
        receive("RTSP/1.0 200 OK", "CSeq: 2", "", "v=0");
        receive("RTSP/1.0 200 OK", "CSeq: 9", "", "v=0");
        assertNull(holder.handed);
    }

    @Test
    public void optionsReplyNeedsDescribeAmongPublicMethods() {
        pending(1, 4);
        // The Public list lacks DESCRIBE, so the session fails instead of continuing.
        receive("RTSP/1.0 200 OK", "CSeq: 1", "Public: OPTIONS, PLAY", "");
        assertEquals("DESCRIBE not supported.", error());
        pending(2, 4);
        receive("RTSP/1.0 200 OK", "CSeq: 2", "Public: OPTIONS, DESCRIBE, SETUP", "");
        // With DESCRIBE listed, the next request sent asks for an SDP description.
        Request describe = session.sender.sent.get(0);
        assertEquals(2, describe.method);
        assertEquals("application/sdp", describe.headers.value("accept"));
    }

    @Test
    public void setupAndPlayRepliesStoreSessionAndStartKeepAlive() {
        pending(3, 10);
        // The Session value "4F2A;timeout=30" gives id 4F2A and a timeout of 30 seconds, stored as
        // 30_000 ms.
        receive("RTSP/1.0 200 OK", "CSeq: 3", "Session: 4F2A;timeout=30", "Transport: RTP/AVP/TCP;interleaved=0-1", "");
        assertEquals("4F2A", session.sessionId);
        assertEquals(30_000, session.timeoutMs);
        assertEquals(1, session.setups);
        pending(4, 6);
        receive("RTSP/1.0 200 OK", "CSeq: 4", "Range: npt=12.5-", "RTP-Info: url=rtsp://cam.local/live/track1;seq=1", "");
        // The keep-alive is scheduled at half the timeout, 30_000 / 2 = 15_000 ms, and the Range
        // start npt=12.5 becomes 12_500 ms.
        assertEquals(15_000, session.keepAlive.handler.delayMs);
        assertEquals(Long.valueOf(12_500), session.sessionListener.startMs);
        assertNull(error());
    }

    @Test
    public void unauthorizedIsRetriedOnceWithDigestWhenCredentialsExist() {
        pending(5, 2);
        // Of the two challenges, the Digest one is chosen even though it comes second under a
        // lower-case header name, and the request is retried once.
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 5", "WWW-Authenticate: Basic realm=\"cam\"",
                "www-authenticate: Digest realm=\"cam\", nonce=\"abc\"", "");
        assertEquals(2, session.authHeader.scheme);
        assertEquals(1, session.sender.retries);
        pending(6, 2);
        // A second 401 offering only Basic is not retried: the retry count stays 1 and the failure
        // names the method and status.
        receive("RTSP/1.0 401 Unauthorized", "CSeq: 6", "WWW-Authenticate: Basic realm=\"cam\"", "");
        assertEquals("DESCRIBE 401", error());
        assertEquals(1, session.sender.retries);
    }

    @Test
    public void failuresRedirectsAndUdpTransport() {
        // The request's Transport header asks for UDP client ports, so a 461 reply is reported
        // with a UdpTransportFailure cause.
        pending(7, 10, "Transport: RTP/AVP;unicast;client_port=5000-5001");
        receive("RTSP/1.0 461 Unsupported Transport", "CSeq: 7", "");
        assertEquals("SETUP 461", error());
        assertTrue(session.sessionListener.cause instanceof UdpTransportFailure);
        pending(8, 6);
        receive("RTSP/1.0 404 Not Found", "CSeq: 8", "");
        assertEquals("PLAY 404", error());
        pending(9, 2);
        // A redirect status needs a Location header; without one the session fails.
        receive("RTSP/1.0 302 Found", "CSeq: 9", "");
        assertEquals("Redirection without new location.", error());
        pending(10, 2);
        // With a Location, the request is sent again to the new URI, while the user info from the
        // original URI is kept.
        receive("RTSP/1.0 301 Moved", "CSeq: 10", "Location: rtsp://other.local/live", "");
        assertEquals(Uri.parse("rtsp://other.local/live"), session.sender.sent.get(0).uri);
        assertEquals("ann", session.userInfo.username);
    }

    @Test
    public void requestIsAnsweredWith405AndWriteFailureFailsTheSession() {
        session.sessionId = "4F2A";
        session.sender.number = 3;
        // An incoming request rather than a reply is refused with 405, echoing its CSeq 7 and
        // adding the user agent and current session id, each line ended by CRLF.
        receive("GET_PARAMETER rtsp://cam.local/live RTSP/1.0", "CSeq: 7", "", "");
        assertEquals("RTSP/1.0 405 Method Not Allowed\r\nCSeq: 7\r\nUser-Agent: ua/1\r\nSession: 4F2A\r\n\r\n", out.toString(StandardCharsets.UTF_8));
        // The sender's counter moves from 3 to 8, one past the received CSeq of 7.
        assertEquals(8, session.sender.number);
        MessageWriter writer = new MessageWriter(new OutputStream() {
            @Override public void write(int b) throws IOException { throw new IOException("closed"); }
        });
        // Links the failing writer to the session's holder so the write error reaches the session
        // listener.
        writer.owner.messageHandler = holder;
        new TaskRunnable(16, writer, new byte[] {1}).run();
        // The listener's cause wraps the IOException thrown by the stream.
        assertEquals("closed", session.sessionListener.cause.getCause().getMessage());
    }

    @Test
    public void encoderQueueWaitsForATrack() {
        EncoderQueue queue = new EncoderQueue();
        EncodedChunk first = new EncodedChunk(), second = new EncodedChunk();
        // Before a track index is known, the chunk is held rather than written.
        new TaskRunnable(19, queue, first).run();
        assertEquals(List.of(), queue.written);
        queue.trackIndex = 0;
        new TaskRunnable(20, queue, new Semaphore(0)).run();
        // Once the track is set, the held first chunk is written ahead of second; after stopped is
        // set, further chunks are dropped.
        new TaskRunnable(19, queue, second).run();
        queue.stopped = true;
        new TaskRunnable(19, queue, new EncodedChunk()).run();
        assertEquals(List.of(first, second), queue.written);
    }

    @Test
    public void playerCallbacksUpdatePlayerAndReportEvents() {
        PlayerCallback callback = new PlayerCallback(new PlayerHolder());
        PlayerImpl player = callback.holder.player;
        StreamConfig config = new StreamConfig();
        List<Object> told = new ArrayList<>();
        // Each of these runs hands its argument to the given target unchanged, so told collects
        // them in run order.
        new TaskRunnable(21, new MessageHolder(0, null, new video.VideoRenderer(told::add)), config).run();
        new TaskRunnable(26, (fonts.FontCallback) told::add, Typeface.DEFAULT).run();
        new TaskRunnable(17, (common.Sink) told::add, "item").run();
        extractor.TrackInfo track = new extractor.TrackInfo();
        new TaskRunnable(18, (source.SourceHandler) told::add, track).run();
        assertEquals(List.of(config, Typeface.DEFAULT, "item", track), told);
        PlayerListener listener = new PlayerListener() {};
        new TaskRunnable(22, callback, listener).run();
        assertEquals(List.of(listener), player.handlers);
        new TaskRunnable(23, callback, config).run();
        assertSame(config, player.streamConfig);
        // Storing the config also queues a listener event whose first element is 25.
        assertEquals(25, player.listeners.queued.get(0)[0]);
        SessionInfo info = new SessionInfo();
        new TaskRunnable(24, callback, info).run();
        assertSame(info, player.sessionInfo);
        Counters counters = new Counters();
        new TaskRunnable(25, callback, counters).run();
        // The counters run clears the stored session info and sends two analytics events, 1017
        // then 1020, with the counters as the second event's payload.
        assertNull(player.sessionInfo);
        List<Object[]> sent = player.analytics.sent;
        assertEquals(List.of(1017, 1020), List.of(sent.get(0)[1], sent.get(1)[1]));
        assertSame(counters, ((dispatch.EventTask) sent.get(1)[2]).payload);
    }

    private AudioRecorder recorder(AudioRecorder.EncoderFactory factory) {
        AudioRecorder recorder = new AudioRecorder(factory);
        // The encode loop reads these fields; settings are 16000 Hz with 1 channel, and the pause
        // flag starts false.
        recorder.settings = new AudioSettings(16000, 1);
        recorder.callbacks = new RecorderCallbacks();
        recorder.paused = new AtomicBoolean();
        recorder.pauseSemaphore = new Semaphore(0);
        return recorder;
    }

    @Test
    public void encoderLoopEncodesReadsAndReleasesBoth() {
        Encoder encoder = new Encoder();
        AudioRecorder recorder = recorder((settings, r) -> new tuples.ValuePair(encoder, MediaFormat.createAudioFormat("audio/mp4a-latm", 16000, 1)));
        CountDownLatch latch = new CountDownLatch(2);
        int[] reads = {0};
        // Scripted reads: read 1 returns byte 1, read 2 returns 0 bytes, and read 3 sets stopped
        // and returns byte 3.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                assertNotNull(recorder.capture);
                // By the first read, one of the two latch counts has already been released and the
                // capture exists.
                assertEquals(1, latch.getCount());
                if (++reads[0] == 3) {
                    recorder.stopped = true;
                }
                data[offset] = (byte) reads[0];
                return reads[0] == 2 ? 0 : 1;
            }
        });
        new TaskRunnable(27, recorder, latch).run();
        // The empty second read adds nothing, and the read that set stopped is still encoded,
        // giving bytes 1 and 3.
        assertArrayEquals(new byte[] {1, 3}, encoder.encoded.toByteArray());
        assertTrue(encoder.started && encoder.released);
        assertEquals(0, latch.getCount());
        // Both latch counts are released and the capture is cleared once the loop ends.
        assertNull(recorder.capture);
    }

    @Test
    public void encoderLoopReportsPauseAndErrors() {
        Encoder encoder = new Encoder();
        AudioRecorder paused = recorder((settings, r) -> new tuples.ValuePair(encoder, null));
        paused.recordingThread = Thread.currentThread();
        paused.paused.set(true);
        // The pending interrupt on this thread, which is also the recording thread, makes the
        // paused loop end with an InterruptedException.
        Thread.currentThread().interrupt();
        new TaskRunnable(27, paused, new CountDownLatch(1)).run();
        RecorderCallbacks callbacks = paused.callbacks;
        // The pause is reported as a state change and the interrupt as an error, and the encoder
        // is still released.
        assertEquals(List.of(RecorderState.PAUSE), callbacks.events.states);
        assertTrue(callbacks.errors.get(0) instanceof InterruptedException);
        assertTrue(encoder.released);
    }
}
