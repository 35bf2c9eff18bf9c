package app.telemetry;

import static app.telemetry.CrashReportsTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.WindowManager;

import app.bridge.SentryCryptoBridge;

import K1.SecureWindowState;

import java.lang.ref.WeakReference;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecureWindowChannelTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SentryCryptoBridge channel = new SentryCryptoBridge(0);

    private boolean secure() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @After
    public void reset() {
        SecureWindowState.activityRef = null;
        SecureWindowState.isLocked = false;
    }

    @Test
    public void flipsFlagSecureOnTheLiveWindow() {
        SecureWindowState.activityRef = new WeakReference<>(activity);
        assertNull(call(channel, "setSecure", true));
        assertTrue(secure());
        assertNull(call(channel, "setSecure", false));
        assertEquals(false, secure());
        assertEquals("error bad_args", call(channel, "setSecure", "yes"));
        assertEquals("notImplemented", call(channel, "lock", null));
        activity.finish();
        assertNull(call(channel, "setSecure", true));
        assertEquals(List.of(true, false), List.of(SecureWindowState.isLocked, secure()));
    }

    @Test
    public void copiesTextAsSensitiveClip() {
        assertEquals("error bad_args", call(channel, "copySensitive", "123456"));
        SecureWindowState.activityRef = new WeakReference<>(activity);
        assertEquals("error bad_args", call(channel, "copySensitive", null));
        assertNull(call(channel, "copySensitive", "123456"));
        ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("123456", clip.getItemAt(0).getText().toString());
        assertTrue(clip.getDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));
    }
}
