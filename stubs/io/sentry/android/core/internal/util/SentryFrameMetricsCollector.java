// Stand-in for Sentry Android's frame metrics collector: holds the Choreographer and its frame time field.
package io.sentry.android.core.internal.util;

import android.view.Choreographer;
import java.lang.reflect.Field;

public class SentryFrameMetricsCollector {
    public Choreographer choreographer;
    public Field choreographerLastFrameTimeField;
}
