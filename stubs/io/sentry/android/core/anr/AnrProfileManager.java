// Stand-in for Sentry Android's ANR profile manager: a closeable that remembers being closed.
package io.sentry.android.core.anr;

import java.io.Closeable;
import java.io.IOException;

public class AnrProfileManager implements Closeable {
    public boolean closed;

    @Override
    public void close() throws IOException {
        closed = true;
    }
}
