// Stand-in for the webview plug-in's instance registry: the native instances known to the Dart side.
package webview;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class InstanceRegistry {
    public final Set<Object> instances = Collections.newSetFromMap(new IdentityHashMap<>());

    public boolean contains(Object instance) {
        return instances.contains(instance);
    }
}
