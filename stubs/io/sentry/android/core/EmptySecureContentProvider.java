// Stand-in for sentry-android-core's EmptySecureContentProvider: holds its context and the package calling it.
package io.sentry.android.core;

import android.content.Context;

public class EmptySecureContentProvider {
    public final Context context;
    public final String callingPackage;

    public EmptySecureContentProvider(Context context, String callingPackage) {
        this.context = context;
        this.callingPackage = callingPackage;
    }
}
