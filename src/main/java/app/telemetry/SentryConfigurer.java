/*
 * Fills Sentry's Android options from the DSN, release, dist and environment given at
 * construction, and uses the stored Context only to read one resource. configure turns off default
 * PII, screenshots, view hierarchy, session replay, tracing, ANR reporting and the automatic
 * breadcrumb sources listed. It keeps the uncaught-exception handler and NDK crash reporting, and
 * hands breadcrumb and event filtering to two SentryCryptoBridge callbacks.
 */
package app.telemetry;

import android.content.Context;

import app.bridge.SentryCryptoBridge;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SentryConfigurer implements Sentry.OptionsConfiguration {
    public final Context context;
    public final String dist;
    public final String dsn;
    public final String environment;
    public final String release;

    public SentryConfigurer(String dsn, String release, String dist, String environment, Context context) {
        this.dsn = dsn;
        this.release = release;
        this.dist = dist;
        this.environment = environment;
        this.context = context;
    }

    @Override // io.sentry.Sentry.OptionsConfiguration
    public final void configure(SentryOptions sentryOptions) {
        // The options must be SentryAndroidOptions; any other SentryOptions fails this cast before
        // any field is set.
        SentryAndroidOptions sentryAndroidOptions = (SentryAndroidOptions) sentryOptions;
        Intrinsics.checkNotNullParameter(sentryAndroidOptions, "options");
        sentryAndroidOptions.setDsn(this.dsn);
        sentryAndroidOptions.setRelease(this.release);
        sentryAndroidOptions.setDist(this.dist);
        sentryAndroidOptions.setEnvironment(this.environment);
        sentryAndroidOptions.setSendDefaultPii(false);
        sentryAndroidOptions.setAttachScreenshot(false);
        sentryAndroidOptions.setAttachViewHierarchy(false);
        // A rate of 0.0 for both session and on-error replay means no replay is ever sampled.
        sentryAndroidOptions.getSessionReplay().setSessionSampleRate(Double.valueOf(0.0d));
        sentryAndroidOptions.getSessionReplay().setOnErrorSampleRate(Double.valueOf(0.0d));
        sentryAndroidOptions.setAttachThreads(false);
        sentryAndroidOptions.setSendClientReports(false);
        sentryAndroidOptions.setEnableRootCheck(false);
        // With a null rate and no traces sampler set here, Sentry leaves tracing disabled.
        sentryAndroidOptions.setTracesSampleRate(null);
        sentryAndroidOptions.setEnableAutoActivityLifecycleTracing(false);
        sentryAndroidOptions.setEnableUserInteractionTracing(false);
        sentryAndroidOptions.setEnableFramesTracking(false);
        sentryAndroidOptions.setEnableAutoSessionTracking(false);
        sentryAndroidOptions.setAnrEnabled(false);
        sentryAndroidOptions.setReportHistoricalAnrs(false);
        sentryAndroidOptions.setEnableUncaughtExceptionHandler(true);
        sentryAndroidOptions.setEnableNdk(true);
        sentryAndroidOptions.setEnableActivityLifecycleBreadcrumbs(false);
        sentryAndroidOptions.setEnableAppLifecycleBreadcrumbs(false);
        sentryAndroidOptions.setEnableSystemEventBreadcrumbs(false);
        sentryAndroidOptions.setEnableAppComponentBreadcrumbs(false);
        sentryAndroidOptions.setEnableUserInteractionBreadcrumbs(false);
        sentryAndroidOptions.setEnableNetworkEventBreadcrumbs(false);
        // Caps the breadcrumb buffer at 30 entries, dropping the oldest first once it is full.
        sentryAndroidOptions.setMaxBreadcrumbs(30);
        // Stack frames under this package prefix are marked as in-app.
        sentryAndroidOptions.addInAppInclude("com.askais");
        String proguardUuid = this.context.getString(R.string.sentry_debug_meta_properties);
        // Throws if the resource lookup returned null.
        Intrinsics.checkNotNull(proguardUuid);
        // A blank resource value means no ProGuard UUID is set
        if (StringsKt.isBlank(proguardUuid)) {
            proguardUuid = null;
        }
        // A non-blank value lets Sentry pick the ProGuard mapping that matches this build.
        if (proguardUuid != null) {
            sentryAndroidOptions.setProguardUuid(proguardUuid);
        }
        // These callbacks run on each breadcrumb and event before Sentry stores or sends it; the
        // number passed to each SentryCryptoBridge selects its behaviour inside that class.
        sentryAndroidOptions.setBeforeBreadcrumb(new SentryCryptoBridge(22));
        sentryAndroidOptions.setBeforeSend(new SentryCryptoBridge(23));
    }
}
