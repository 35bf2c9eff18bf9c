// Stand-in for Sentry's file helper: g deletes a folder and all it holds, through io.sentry.util.FileUtils.
package io.sentry.util;

import java.io.File;

public final class a_2 {
    public static boolean g(File file) {
        return FileUtils.deleteRecursively(file);
    }
}
