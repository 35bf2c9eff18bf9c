// Stand-in for Sentry's Android options (sentry-android-core): the Android-only options as plain fields over the real SentryOptions.
package io.sentry.android.core;

import io.sentry.SentryOptions;

/**
 * These options are public fields without getters here, whereas sentry-android-core keeps them
 * private behind is and get methods.
 */
public final class SentryAndroidOptions extends SentryOptions {
    public boolean attachScreenshot;
    public boolean attachViewHierarchy;
    public boolean enableRootCheck = true;
    public boolean enableAutoActivityLifecycleTracing = true;
    public boolean enableFramesTracking = true;
    public boolean anrEnabled = true;
    public boolean reportHistoricalAnrs;
    public boolean enableNdk = true;
    public boolean enableActivityLifecycleBreadcrumbs = true;
    public boolean enableAppLifecycleBreadcrumbs = true;
    public boolean enableSystemEventBreadcrumbs = true;
    public boolean enableAppComponentBreadcrumbs = true;
    public boolean enableNetworkEventBreadcrumbs = true;

    public void setAttachScreenshot(boolean value) { attachScreenshot = value; }
    public void setAttachViewHierarchy(boolean value) { attachViewHierarchy = value; }
    public void setEnableRootCheck(boolean value) { enableRootCheck = value; }
    public void setEnableAutoActivityLifecycleTracing(boolean value) { enableAutoActivityLifecycleTracing = value; }
    public void setEnableFramesTracking(boolean value) { enableFramesTracking = value; }
    public void setAnrEnabled(boolean value) { anrEnabled = value; }
    public void setReportHistoricalAnrs(boolean value) { reportHistoricalAnrs = value; }
    public void setEnableNdk(boolean value) { enableNdk = value; }
    public void setEnableActivityLifecycleBreadcrumbs(boolean value) { enableActivityLifecycleBreadcrumbs = value; }
    public void setEnableAppLifecycleBreadcrumbs(boolean value) { enableAppLifecycleBreadcrumbs = value; }
    public void setEnableSystemEventBreadcrumbs(boolean value) { enableSystemEventBreadcrumbs = value; }
    public void setEnableAppComponentBreadcrumbs(boolean value) { enableAppComponentBreadcrumbs = value; }
    public void setEnableNetworkEventBreadcrumbs(boolean value) { enableNetworkEventBreadcrumbs = value; }
}
