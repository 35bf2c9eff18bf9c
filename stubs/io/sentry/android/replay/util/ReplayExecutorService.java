// Stand-in for Sentry Android's replay executor: p holds the options whose logger reports task failures.
package io.sentry.android.replay.util;

import io.sentry.SentryOptions;

public class ReplayExecutorService {
    public final SentryOptions p;

    public ReplayExecutorService(SentryOptions options) {
        this.p = options;
    }
}
