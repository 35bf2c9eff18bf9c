// Stand-in for Sentry replay's TextLayout: line count, line edges and the dominant text colour.
package io.sentry.android.replay.util;

public interface TextLayout {
    int getLineCount();

    int getLineTop(int line);

    int getLineBottom(int line);

    float getLineLeft(int line);

    float getLineRight(int line);

    Integer getDominantTextColor();
}
