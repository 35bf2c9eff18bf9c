// Stand-in for sentry-android-core's content provider: holds its context and the package calling it.
package io.sentry.android.core;

import android.content.Context;

public class Y_2 {
    public final Context context;
    public final String callingPackage;

    public Y_2(Context context, String callingPackage) {
        this.context = context;
        this.callingPackage = callingPackage;
    }
}
