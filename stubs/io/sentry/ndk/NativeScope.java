// Stand-in for Sentry's native (NDK) scope: keeps what it is given instead of calling a native library.
package io.sentry.ndk;

public class NativeScope {
    public static String[] trace, breadcrumb, user;

    public static void nativeSetTrace(String traceId, String spanId) {
        trace = new String[] {traceId, spanId};
    }

    public static void nativeAddBreadcrumb(String level, String message, String category, String type, String timestamp, String data) {
        breadcrumb = new String[] {level, message, category, type, timestamp, data};
    }

    public static void nativeSetUser(String id, String email, String ipAddress, String username) {
        user = new String[] {id, email, ipAddress, username};
    }

    public static void nativeRemoveUser() {
        user = null;
    }
}
