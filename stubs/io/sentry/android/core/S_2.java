// Stand-in for sentry-android-core's content-provider security checker: holds the logger it was made with.
package io.sentry.android.core;

import io.sentry.ILogger;

public final class S_2 {
    public final ILogger logger;

    public S_2(ILogger logger) {
        this.logger = logger;
    }
}
