// Stand-in for the Sentry Flutter plug-in's Android class.
package io.sentry.flutter;

public class SentryFlutterPlugin {
    // a()/b(): each gives a fresh value for a lazy holder; nothing here reads what it holds.
    public static Object a() {
        return new Object();
    }

    public static Object b() {
        return new Object();
    }
}
