// Stand-in for a media item and the media helper that adds a listener to a collection.
package common;

import java.util.Collection;

public class Media {
    public static <T> void addTo(Collection<T> items, T item) {
        items.add(item);
    }
}
