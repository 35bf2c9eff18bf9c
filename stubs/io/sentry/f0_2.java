// Stand-in for Sentry's no-op logger under a short name: hands on to io.sentry.NoOpLogger.
package io.sentry;

public final class f0_2 {
    public static final ILogger o = NoOpLogger.getInstance();
}
