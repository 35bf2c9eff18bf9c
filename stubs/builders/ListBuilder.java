// Stand-in for Kotlin's ListBuilder (buildList): a growable list that a_2.b finishes.
package builders;

import java.util.ArrayList;

public final class ListBuilder extends ArrayList<Object> {
    public ListBuilder(int capacity) {
        super(capacity);
    }
}
