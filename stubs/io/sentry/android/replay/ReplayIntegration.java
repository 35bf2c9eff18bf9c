// Stand-in for Sentry Android's replay integration: H finalizes the previous replay and releases the latch.
package io.sentry.android.replay;

import java.util.concurrent.CountDownLatch;

public class ReplayIntegration {
    public boolean finalized;

    public static void H(ReplayIntegration integration, CountDownLatch latch) {
        integration.finalized = true;
        latch.countDown();
    }
}
