// Stand-in for an immutable map built from alternating keys and values.
package collect;

import java.util.LinkedHashMap;

public class PackedMap extends LinkedHashMap<Object, Object> {
    public static PackedMap create(int size, Object[] keysAndValues, Object unused) {
        PackedMap map = new PackedMap();
        for (int i = 0; i < size; i++) {
            map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return map;
    }
}
