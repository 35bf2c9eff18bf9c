// Stand-in for a lazily evaluated value of sentry-android-core's envelope cache: evaluates to the number it was made with.
package io.sentry.android.core.cache;

import io.sentry.util.LazyEvaluator;

public final class a_2 implements LazyEvaluator.Evaluator<Integer> {
    private final int value;

    public a_2(int value) {
        this.value = value;
    }

    @Override
    public Integer evaluate() {
        return value;
    }
}
