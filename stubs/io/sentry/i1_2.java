// Stand-in for Sentry's integration-package storage under a short name: hands on to io.sentry.SentryIntegrationPackageStorage.
package io.sentry;

public final class i1_2 {
    private static final i1_2 instance = new i1_2();

    public static i1_2 d() {
        return instance;
    }

    public boolean c(ILogger logger) {
        return SentryIntegrationPackageStorage.getInstance().checkForMixedVersions(logger);
    }
}
