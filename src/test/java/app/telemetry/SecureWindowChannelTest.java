/*
 * Drives the secure-window method channel that MainActivity registers. setSecure sets or clears
 * FLAG_SECURE on the activity's window, and copySensitive puts text on the clipboard marked as
 * sensitive. The channel reads and writes the static activityRef and isLocked fields of
 * SecureWindowState, so the After method resets them between tests.
 */
package app.telemetry;

import static app.telemetry.CrashReportsTest.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.WindowManager;

import com.askais.support.MainActivity;

import io.flutter.plugin.common.MethodChannel;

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
    /** The secure-window channel as the app's start registers it. */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final MethodChannel.MethodCallHandler channel = (call, result) ->
            activity.getFlutterEngine().getDartExecutor().send(MainActivity.SECURE_WINDOW_CHANNEL, call, result);

    private boolean secure() {
        // Reads the flag straight from the window's layout params, so the check sees what was
        // actually applied to the window.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
    }

    @After
    public void reset() {
        SecureWindowState.activityRef = null;
        SecureWindowState.isLocked = false;
    }

    @Test
    public void flipsFlagSecureOnTheLiveWindow() {
        assertNull(call(channel, "setSecure", true));
        assertTrue(secure());
        assertNull(call(channel, "setSecure", false));
        assertEquals(false, secure());
        // A non-boolean argument is answered with error code bad_args, and lock is not a method of
        // this channel.
        assertEquals("error bad_args", call(channel, "setSecure", "yes"));
        assertEquals("notImplemented", call(channel, "lock", null));
        // After finish, setSecure still answers null and records isLocked as true, but the
        // finished window's flag stays unset.
        activity.finish();
        assertNull(call(channel, "setSecure", true));
        assertEquals(List.of(true, false), List.of(SecureWindowState.isLocked, secure()));
    }

    @Test
    public void copiesTextAsSensitiveClip() {
        // With no activity reference, copySensitive fails with bad_args even for valid text; with
        // a reference, a null text fails the same way.
        SecureWindowState.activityRef = null;
        assertEquals("error bad_args", call(channel, "copySensitive", "123456"));
        SecureWindowState.activityRef = new WeakReference<>(activity);
        assertEquals("error bad_args", call(channel, "copySensitive", null));
        assertNull(call(channel, "copySensitive", "123456"));
        ClipData clip = activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("123456", clip.getItemAt(0).getText().toString());
        // The clip description's extras carry the platform's IS_SENSITIVE flag set to true.
        assertTrue(clip.getDescription().getExtras().getBoolean("android.content.extra.IS_SENSITIVE"));
    }
}
