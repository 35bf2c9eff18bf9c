// Stand-in for Sentry's Android session-replay integration (sentry-android-replay): registers nothing, as replay is off.
package io.sentry.android.replay;

import io.sentry.IScopes;
import io.sentry.Integration;
import io.sentry.SentryOptions;

public class ReplayIntegration implements Integration {
    @Override
    public void register(IScopes scopes, SentryOptions options) {
    }
}
