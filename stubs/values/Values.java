// Stand-in for generated-code value helpers: equality and hash by content, arrays included (java.util.Objects/Arrays).
package values;

import java.util.Arrays;
import java.util.Objects;

public final class Values {
    public static boolean equal(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    public static int hash(Object value) {
        return value instanceof byte[] bytes ? Arrays.hashCode(bytes) : Objects.hashCode(value);
    }
}
