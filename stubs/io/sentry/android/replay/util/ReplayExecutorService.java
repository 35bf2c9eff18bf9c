// Stand-in for Sentry Android's replay executor: options holds the options whose logger reports task failures.
package io.sentry.android.replay.util;

import io.sentry.SentryOptions;

public class ReplayExecutorService {
    public final SentryOptions options;

    public ReplayExecutorService(SentryOptions options) {
        this.options = options;
    }
}
