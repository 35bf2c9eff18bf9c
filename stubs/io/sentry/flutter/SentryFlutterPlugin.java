// Stand-in for the Sentry Flutter plug-in's Android class.
package io.sentry.flutter;

import io.sentry.Integration;
import io.sentry.android.replay.ReplayIntegration;

public class SentryFlutterPlugin {
    // a()/b(): each gives a fresh value for a lazy holder; nothing here reads what it holds.
    public static Object a() {
        return new Object();
    }

    public static Object b() {
        return new Object();
    }

    /** The plug-in's companion: e tells the Android replay integration apart, to replace it with the plug-in's own. */
    public static final class Companion {
        public static boolean e(Integration integration) {
            return integration instanceof ReplayIntegration;
        }
    }
}
