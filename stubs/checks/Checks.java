// Stand-in for a library's parameter check; hands on to java.util.Objects.requireNonNull.
package checks;

import java.util.Objects;

public final class Checks {
    public static void checkNotNull(String name, Object value) {
        Objects.requireNonNull(value, name);
    }
}
