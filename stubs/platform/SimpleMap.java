// Stand-in for a platform map of names to values: a HashMap.
package platform;

import java.util.HashMap;

public class SimpleMap extends HashMap<String, Integer> {
    public SimpleMap(int capacity) {
        super(capacity);
    }
}
