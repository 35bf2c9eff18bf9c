// Stand-in for Sentry's Android entry point (sentry-android-core): builds the Android options, runs the configuration and hands on to the real Sentry.init.
package io.sentry.android.core;

import android.content.Context;

import io.sentry.Sentry;

import java.io.File;

public final class SentryAndroid {
    private SentryAndroid() {}

    public static void init(Context context, Sentry.OptionsConfiguration<? super SentryAndroidOptions> configuration) {
        SentryAndroidOptions options = new SentryAndroidOptions();
        // Sentry keeps its outbox and envelope cache under the app's cache dir.
        options.setCacheDirPath(new File(context.getCacheDir(), "sentry").getAbsolutePath());
        configuration.configure(options);
        Sentry.init(options);
    }
}
