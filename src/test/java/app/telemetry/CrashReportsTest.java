package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.bridge.SentryCryptoBridge;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.Breadcrumb;
import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.protocol.App;
import io.sentry.protocol.Device;
import io.sentry.protocol.Mechanism;
import io.sentry.protocol.Message;
import io.sentry.protocol.SentryException;
import io.sentry.protocol.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {
    private final SentryCryptoBridge beforeSend = new SentryCryptoBridge(23);
    private final Context context = RuntimeEnvironment.getApplication();
    private final SentryCryptoBridge channel = new SentryCryptoBridge(21);

    /** The handler's answer: the success value, "error <code>" or "notImplemented". */
    static Object call(MethodChannel.MethodCallHandler handler, String method, Object arguments) {
        Object[] answer = {"no answer"};
        handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override public void success(Object result) { answer[0] = result; }
            @Override public void error(String code, String message, Object details) { answer[0] = "error " + code; }
            @Override public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    /** Nothing listens on the DSN's port: Sentry's sends fail, the before-send hook still runs. */
    private Object start() {
        return call(channel, "start", Map.of("dsn", "http://key@127.0.0.1:9/1", "release", "app@1.0+1"));
    }

    @After
    public void stop() {
        call(channel, "stop", null);
        AppLogBreadcrumbs.appContext = null;
    }

    @Test
    public void capturesCrashesScrubbedAndHandsThemOverOnce() throws Exception {
        AppLogBreadcrumbs.appContext = context;
        assertEquals(true, start());
        assertNull(call(channel, "addBreadcrumb", "opened a@b.co"));
        Sentry.captureException(new IllegalStateException("handled for a@b.co"));
        assertEquals(List.of(), call(channel, "takeCrashEvents", null));

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("failed for a@b.co with Bearer abcdefgh12345 in /home/alice/db");
        });
        crashing.start();
        crashing.join();
        List<?> events = (List<?>) call(channel, "takeCrashEvents", null);
        assertEquals(1, events.size());
        JSONObject record = new JSONObject((String) events.get(0));
        assertEquals("app@1.0+1", record.getString("release"));
        JSONObject exception = record.getJSONObject("exception").getJSONArray("values").getJSONObject(0);
        assertEquals("failed for [email] with Bearer [redacted] in /home/[user]/db", exception.getString("value"));
        assertFalse(exception.getJSONObject("mechanism").getBoolean("handled"));
        assertEquals(List.of(), call(channel, "takeCrashEvents", null));
    }

    @Test
    public void refusesToStartWithoutDsnOrContextAndClearsCacheOnlyWhileOff() throws Exception {
        assertEquals(false, call(channel, "start", Map.of("dsn", " ")));
        assertEquals(false, start());
        assertEquals("notImplemented", call(channel, "flush", null));

        AppLogBreadcrumbs.appContext = context;
        File pending = new File(context.getCacheDir(), "sentry/outbox/pending");
        assertEquals(true, start());
        pending.getParentFile().mkdirs();
        assertTrue(pending.createNewFile());
        assertNull(call(channel, "discardPending", null));
        assertTrue(pending.exists());
        assertNull(call(channel, "stop", null));
        assertFalse(Sentry.isEnabled() || AppLogBreadcrumbs.enabled);
        assertNull(call(channel, "discardPending", null));
        assertFalse(new File(context.getCacheDir(), "sentry").exists());
    }

    private SentryEvent send(Boolean handled, String value, SentryEvent event) {
        Mechanism mechanism = new Mechanism();
        mechanism.setHandled(handled);
        mechanism.setData(Map.of("path", "/home/alice/x", "apiKey", "k"));
        SentryException exception = new SentryException();
        exception.setValue(value);
        exception.setMechanism(mechanism);
        event.setExceptions(List.of(exception));
        return beforeSend.execute(event, new Hint());
    }

    @Test
    public void configuresSentryWithTheScrubbingHooks() {
        SentryAndroidOptions options = new SentryAndroidOptions();
        new SentryConfigurer("http://key@127.0.0.1:9/1", "app@1.0", "7", "prod", context).configure(options);
        assertNull(options.getProguardUuid());
        assertEquals(30, options.getMaxBreadcrumbs());
        assertNull(options.getBeforeBreadcrumb().execute(new Breadcrumb("ui.click"), new Hint()));
        assertEquals(23, ((SentryCryptoBridge) options.getBeforeSend()).getVariant());
    }

    @Test
    public void scrubsCrashesAndKeepsTheLastFiveNotices() throws Exception {
        assertNull(send(false, "x", new SentryEvent()));
        AppLogBreadcrumbs.enabled = true;
        assertNull(send(true, "x", new SentryEvent()));

        SentryEvent crash = new SentryEvent();
        crash.setUser(new User());
        crash.setServerName("host");
        crash.setMessage(new Message());
        crash.getMessage().setFormatted("sent to a@b.co");
        Device device = new Device();
        device.setName("Alice's phone");
        device.setModel("Pixel");
        crash.getContexts().setDevice(device);
        crash.getContexts().setApp(new App());
        crash.getContexts().getApp().setDeviceAppHash("hash");
        crash.setExtras(Map.of("where", "10.0.0.1", "password", "x"));
        crash.setTag("route", "/home/alice/a");
        crash.setTag("userEmail", "a@b.co");
        List<Breadcrumb> crumbs = new ArrayList<>(List.of(new Breadcrumb("ui.click")));
        for (int i = 0; i < 34; i++) {
            Breadcrumb crumb = Breadcrumb.info("step");
            crumb.setCategory("app.log");
            crumbs.add(crumb);
        }
        crash.setBreadcrumbs(crumbs);
        send(false, "failed for a@b.co", crash);
        assertEquals(Arrays.asList(null, null, "sent to [email]", null, "Pixel", null), Arrays.asList(crash.getUser(),
                crash.getServerName(), crash.getMessage().getFormatted(), device.getName(), device.getModel(),
                crash.getContexts().getApp().getDeviceAppHash()));
        assertEquals("failed for [email]", crash.getExceptions().get(0).getValue());
        assertEquals(Map.of("path", "/home/[user]/x"), crash.getExceptions().get(0).getMechanism().getData());
        assertEquals(Map.of("where", "[ip]"), crash.getExtras());
        assertEquals(Map.of("route", "/home/[user]/a"), crash.getTags());
        assertEquals(30, crash.getBreadcrumbs().size());

        AppLogBreadcrumbs.appContext = context;
        for (int i = 1; i <= 7; i++) {
            send(false, "crash " + i, new SentryEvent());
        }
        List<String> lines = Files.readAllLines(new File(context.getFilesDir(), "quillo-crash-notices.jsonl").toPath());
        assertEquals(5, lines.size());
        assertEquals(List.of(true, true), List.of(lines.get(0).contains("crash 3"), lines.get(4).contains("crash 7")));
    }
}
