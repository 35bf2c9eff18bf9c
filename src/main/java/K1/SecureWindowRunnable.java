package K1;

import android.app.Activity;
import android.view.WindowManager;

/** Posted to the UI thread: kind 0 sets or clears FLAG_SECURE on the activity's window, following SecureWindowState.isLocked. */
public final class SecureWindowRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public SecureWindowRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SecureWindowState.isLocked) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
