// Stand-in for a media library's device-info text: device, model, maker and SDK level from android.os.Build.
package platform;

import android.os.Build;

public final class PlatformInfo {
    public static final String DEVICE_INFO =
        Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + Build.VERSION.SDK_INT;
}
