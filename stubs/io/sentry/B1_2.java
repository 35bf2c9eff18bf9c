// Stand-in for Sentry's span context as the NDK observer reads it: trace id and span id.
package io.sentry;

public class B1_2 {
    public final Object o;
    public final p_2 p_2;

    public B1_2(Object traceId, p_2 spanId) {
        this.o = traceId;
        this.p_2 = spanId;
    }
}
