// Stand-in for Sentry replay's text layout: line count, line edges and the dominant text colour.
package io.sentry.android.replay.util;

public interface l_2 {
    int b();

    int w(int line);

    int H(int line);

    float I(int line);

    float g(int line);

    Integer l();
}
