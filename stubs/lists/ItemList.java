// Stand-in for Kotlin's list builder as the code keeps it: a growable list that a_2.b finishes.
package lists;

import java.util.ArrayList;

public final class ItemList extends ArrayList<Object> {
    public ItemList(int capacity) {
        super(capacity);
    }
}
