package K1;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** Whether the app window is kept secure (no screenshots or previews), and the activity it applies to. */
public final class SecureWindowState {
    public static volatile boolean isLocked;
    public static WeakReference<Activity> activityRef;
}
