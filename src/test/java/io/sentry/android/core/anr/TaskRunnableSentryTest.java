/*
 * Drives TaskRunnable through its numbered kinds. Each test builds the target and argument that a
 * kind takes, runs the task at once on the calling thread, and checks the effect on the target, on
 * NativeScope's static fields, on Robolectric's log shadow or on the logged list. The shared
 * logger turns each call into a "LEVEL message" line, so failures that a task catches and reports
 * show up as exact strings. JUnit makes a new instance for each test method, so logged starts
 * empty in every test and can be compared whole.
 */
package io.sentry.android.core.anr;

import static org.junit.Assert.*;

import android.view.Choreographer;
import bridge.ApiBridge;
import com.google.android.gms.internal.play_billing.S0_2;
import io.sentry.*;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.*;
import io.sentry.android.replay.util.*;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.*;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import support.*;
import webview.*;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableSentryTest {
    /**
     * Filled only by logger, in call order; tests compare it as a whole list, so any extra log
     * line fails them.
     */
    private final List<String> logged = new ArrayList<>();
    /**
     * Keeps only level and message and drops format arguments; only the Throwable overload appends
     * the exception's message, which is where the trailing " boom" in the replay failures comes
     * from. It reports every level as enabled.
     */
    private final ILogger logger = new ILogger() {
        public void log(SentryLevel level, String message, Object... args) { logged.add(level + " " + message); }
        public void log(SentryLevel level, String message, Throwable t) { logged.add(level + " " + message + " " + t.getMessage()); }
        public void log(SentryLevel level, Throwable t, String message, Object... args) { logged.add(level + " " + message); }
        public boolean isEnabled(SentryLevel level) { return true; }
    };

    /**
     * Runs synchronously on the calling thread, so the effect is visible as soon as the call
     * returns; kind selects the action taken on target with argument.
     */
    private static void run(int kind, Object target, Object argument) {
        new TaskRunnable(kind, target, argument).run();
    }

    /**
     * Options carrying the recording logger, for the NDK observer and ReplayExecutorService, which
     * are built from options.
     */
    private SentryOptions options() {
        SentryOptions options = new SentryOptions();
        options.setDebug(true);
        options.setLogger(logger);
        return options;
    }

    /**
     * A task that throws on every run, used to reach the catch branches of the replay kinds.
     */
    private static Runnable failing() {
        return () -> { throw new IllegalStateException("boom"); };
    }

    @Test
    public void closesProfileManagerAndLogsFailureAsWarning() {
        AnrProfileManager manager = new AnrProfileManager();
        run(0, new AnrProfilingIntegration(logger), manager);
        // A null manager must be tolerated: nothing is closed and, as the last assertion shows,
        // nothing is logged.
        run(0, new AnrProfilingIntegration(logger), null);
        // A close that throws IOException must be caught and logged once as a WARNING; the
        // expected line carries no " disk", so the exception's message is not part of it.
        run(0, new AnrProfilingIntegration(logger), new AnrProfileManager() {
            @Override public void close() throws IOException { throw new IOException("disk"); }
        });
        assertTrue(manager.closed);
        assertEquals(List.of("WARNING Failed to close AnrProfileManager"), logged);
    }

    @Test
    public void frameMetricsGetChoreographerAndFrameTimeField() throws Exception {
        SentryFrameMetricsCollector collector = new SentryFrameMetricsCollector();
        // On the test's main thread Choreographer.getInstance succeeds, so the collector gets that
        // instance and the reflected mLastFrameTimeNanos field without logging anything.
        run(1, collector, logger);
        assertSame(Choreographer.getInstance(), collector.choreographer);
        assertEquals("mLastFrameTimeNanos", collector.choreographerLastFrameTimeField.getName());

        SentryFrameMetricsCollector other = new SentryFrameMetricsCollector();
        // Choreographer.getInstance throws on a thread without a Looper, which drives the error
        // branch; join makes the log entry visible here, and it is entry 0 because the first run
        // logged nothing.
        Thread noLooper = new Thread(() -> run(1, other, logger));
        noLooper.start();
        noLooper.join();
        assertTrue(logged.get(0).startsWith("ERROR Error retrieving Choreographer instance."));
    }

    @Test
    public void ndkScopeGetsTraceBreadcrumbAndUser() {
        NdkScopeObserver observer = new NdkScopeObserver(options());
        SentryId traceId = new SentryId();
        // Kind 2 writes the trace id and then the span id into NativeScope.trace.
        run(2, observer, new SpanContext(traceId, new SpanId("5b1c0f5e2a7d4c3b"), "ui.load", null, null));
        assertArrayEquals(new String[] {traceId.toString(), "5b1c0f5e2a7d4c3b"}, NativeScope.trace);

        Breadcrumb crumb = new Breadcrumb("opened");
        crumb.setLevel(SentryLevel.INFO);
        crumb.setData("screen", "home");
        run(3, observer, crumb);
        // Slots are level in lower case, message, two unset fields as null, the timestamp in
        // DateUtils' format, then the data as JSON; for example INFO becomes "info" and
        // screen=home becomes {"screen":"home"}.
        assertArrayEquals(new String[] {"info", "opened", null, null, DateUtils.getTimestamp(crumb.getTimestamp()), "{\"screen\":\"home\"}"}, NativeScope.breadcrumb);
        // A breadcrumb without data leaves the JSON slot null rather than writing an empty object.
        run(3, observer, new Breadcrumb("plain"));
        assertNull(NativeScope.breadcrumb[5]);

        User user = new User();
        user.setId("u1");
        user.setUsername("ann");
        run(4, observer, user);
        // Slot order is id, two unset fields as null, then username.
        assertArrayEquals(new String[] {"u1", null, null, "ann"}, NativeScope.user);
        // A null user clears NativeScope.user instead of being skipped.
        run(4, observer, null);
        assertNull(NativeScope.user);
    }

    @Test
    public void replayTasksFinalizeCaptureAndDelete() throws Exception {
        ReplayIntegration integration = new ReplayIntegration();
        CountDownLatch latch = new CountDownLatch(1);
        // Kind 5 both finalizes the integration and counts the latch down, so a thread waiting on
        // the latch is released.
        run(5, integration, latch);
        assertTrue(integration.finalized);
        assertEquals(0, latch.getCount());

        var capture = new io.sentry.android.replay.capture.c_2();
        Date at = new Date();
        run(6, capture, at);
        assertSame(at, capture.capturedAt);

        File folder = Files.createTempDirectory("replay").toFile();
        new File(folder, "0.jpg").createNewFile();
        var done = new io.sentry.android.replay.capture.BufferCaptureStrategy();
        // Kind 7 is the reverse of most kinds: the folder is the target and the strategy is the
        // argument. It deletes the folder along with its file and sets currentSegment to -1.
        run(7, folder, done);
        assertFalse(folder.exists());
        assertEquals(Integer.valueOf(-1), done.currentSegment);
    }

    @Test
    public void replayTaskFailuresAreLoggedWithTheTaskName() {
        SentryOptions options = options();
        // Kind 8 logs its failure under the fixed name ReplayIntegration.finalize_previous_replay;
        // kind 9 uses the ReplayRunnable's own name.
        run(8, new io.sentry.android.replay.l_2(failing()), options);
        run(9, new ReplayRunnable("replay.capture", failing()), new ReplayExecutorService(options));
        // A plain Runnable has no name, so the expected message has an empty name between "task"
        // and "boom", which leaves two spaces.
        run(9, failing(), new ReplayExecutorService(options));
        assertEquals(List.of("ERROR Failed to execute task ReplayIntegration.finalize_previous_replay boom",
                "ERROR Failed to execute task replay.capture boom", "ERROR Failed to execute task  boom"), logged);
    }

    @Test
    public void replayConfigGoesToFlutterAndFailureIsLogged() {
        int[] got = new int[3];
        // Kind 10 passes width, height and frame rate to the Flutter callback in that order.
        run(10, new io.sentry.flutter.c_2((w, h, fps) -> { got[0] = w; got[1] = h; got[2] = fps; }), new ScreenshotRecorderConfig(360, 720, 4));
        assertArrayEquals(new int[] {360, 720, 4}, got);
        run(10, new io.sentry.flutter.c_2((w, h, fps) -> { throw new IllegalStateException(); }), new ScreenshotRecorderConfig(1, 1, 1));
        // A failing callback is caught and written to Android's log under the tag Sentry, not to
        // the Sentry logger, so logged stays untouched.
        assertEquals("Failed to propagate configuration change to Flutter", ShadowLog.getLogsForTag("Sentry").get(0).msg);
    }

    @Test
    public void platformViewRunsNextTaskUnderTheStateLock() {
        LockedState state = new LockedState();
        int[] fired = new int[1];
        boolean[] locked = new boolean[1];
        // The next task records whether, when it runs, state.lock is held and prepared equals 1;
        // locked[0] being true shows that kind 11 runs it inside that lock.
        TaskRunnable next = new TaskRunnable(13, new results.ResultHolder(r -> locked[0] = Thread.holdsLock(state.lock) && state.prepared == 1), "x");
        run(11, new io.flutter.plugin.platform.e_2(state, (support.Trigger) () -> fired[0]++), next);
        assertEquals(1, fired[0]);
        assertTrue(locked[0]);

        Processor processor = new Processor() {
            public Object process(common.Media media, Object pending, int offset) { return List.of(media, pending, offset); }
        };
        processor.pending = "queued";
        common.Media media = new common.Media();
        // Kind 12 calls process with the media, the processor's pending value and offset 0, and
        // puts the return value in processor.result.
        run(12, processor, media);
        assertEquals(List.of(media, "queued", 0), processor.result.get());
    }

    @Test
    public void javaScriptChannelPostsMessageOnlyForKnownChannels() {
        List<Object[]> sent = new ArrayList<>();
        InstanceRegistry registry = new InstanceRegistry();
        Registrar registrar = new Registrar(new ApiBridge(registry, (channels.Messenger) (name, message, reply) -> sent.add(new Object[] {name, message})));
        ScriptChannel channel = new ScriptChannel(registrar);
        // The channel is not in the registry yet, so nothing may be sent; after it is added, the
        // message goes out on the postMessage channel with [channel, message] as its payload.
        run(14, channel, "hi");
        assertTrue(sent.isEmpty());
        registry.instances.add(channel);
        run(14, channel, "hi");
        assertEquals("dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage", sent.get(0)[0]);
        assertEquals(List.of(channel, "hi"), sent.get(0)[1]);
    }

    @Test
    public void payloadAndRecorderStateGoToTheSinkWhenThereIsOne() {
        List<Object> events = new ArrayList<>();
        byte[] payload = {1, 2};
        // Kind 28 hands the payload to the sink; the holder with a null sink drops it without
        // throwing, so events gets the payload once.
        run(28, new MessageHolder(0, (channels.StreamSink) events::add, null), payload);
        run(28, new MessageHolder(0, null, null), payload);
        S0_2 handler = new S0_2();
        // With no sink set, kind 99 drops the state; once p is set, the sink receives the state's
        // value and not the enum constant.
        run(99, handler, audio.RecorderState.PAUSE);
        handler.p = (channels.StreamSink) events::add;
        run(99, handler, audio.RecorderState.PAUSE);
        assertEquals(List.of(payload, audio.RecorderState.PAUSE.value), events);
    }
}
