// Stand-in for Sentry Android's ANR profiling integration: holds the logger it reports through.
package io.sentry.android.core.anr;

import io.sentry.ILogger;

public class AnrProfilingIntegration {
    public final ILogger logger;

    public AnrProfilingIntegration(ILogger logger) {
        this.logger = logger;
    }
}
