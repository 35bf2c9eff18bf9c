// Stand-in for sentry-android-core's BuildInfoProvider: holds the logger it was made with.
package io.sentry.android.core;

import io.sentry.ILogger;

public final class BuildInfoProvider {
    public final ILogger logger;

    public BuildInfoProvider(ILogger logger) {
        this.logger = logger;
    }
}
