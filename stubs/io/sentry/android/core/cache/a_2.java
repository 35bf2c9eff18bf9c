// Stand-in for a small callback of sentry-android-core's cache package: made with a kind and a reply, the reply
// callback that a webview channel message carries; made with a number, a lazily evaluated value that evaluates to it.
package io.sentry.android.core.cache;

import io.sentry.util.LazyEvaluator;

public class a_2 implements LazyEvaluator.Evaluator<Integer> {
    public final int kind;
    public final Object reply;

    public a_2(int kind, Object reply) {
        this.kind = kind;
        this.reply = reply;
    }

    public a_2(int value) {
        this(value, null);
    }

    @Override
    public Integer evaluate() {
        return kind;
    }
}
