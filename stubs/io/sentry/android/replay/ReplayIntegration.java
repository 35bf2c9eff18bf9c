// Stand-in for Sentry's Android session-replay integration (sentry-android-replay): registers nothing, as replay
// is off; H finalizes the previous replay and releases the latch.
package io.sentry.android.replay;

import io.sentry.IScopes;
import io.sentry.Integration;
import io.sentry.SentryOptions;

import java.util.concurrent.CountDownLatch;

public class ReplayIntegration implements Integration {
    public boolean finalized;

    public static void H(ReplayIntegration integration, CountDownLatch latch) {
        integration.finalized = true;
        latch.countDown();
    }

    @Override
    public void register(IScopes scopes, SentryOptions options) {
    }
}
