// Stand-in for a media library's log helper: hands on to android.util.Log.
package common;

import android.util.Log;

public final class AppLog {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
