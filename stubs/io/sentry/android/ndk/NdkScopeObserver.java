// Stand-in for Sentry's NDK scope observer: the options and native scope it syncs the scope to.
package io.sentry.android.ndk;

import io.sentry.SentryOptions;
import io.sentry.ndk.NativeScope;

public class NdkScopeObserver {
    public final SentryOptions options;
    public final NativeScope nativeScope = new NativeScope();

    public NdkScopeObserver(SentryOptions options) {
        this.options = options;
    }
}
