// Stand-in for a list helper: the arguments as a list.
package lists;

import java.util.Arrays;
import java.util.List;

public final class ArgLists {
    public static List<Object> of(Object... items) {
        return Arrays.asList(items);
    }
}
