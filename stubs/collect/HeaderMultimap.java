// Stand-in for an insertion-ordered list multimap of header names to values.
package collect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class HeaderMultimap {
    public final Entries map = new Entries();

    public void put(String name, String value) {
        map.entries.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    public FrozenList valuesOf(String name) {
        return FrozenList.copyOf(map.entries.getOrDefault(name, List.of()));
    }

    public static class Entries {
        final LinkedHashMap<String, List<String>> entries = new LinkedHashMap<>();

        public Keys keySet() {
            return new Keys(entries.keySet().iterator());
        }
    }

    public record Keys(Iterator<String> keyIterator) {
    }
}
