// Stand-in for a platform host: holds its target and counts updates; keeps the shared pointer-icon table.
package common;

import platform.SimpleMap;

public class Host {
    public static SimpleMap pointerIconTypes;

    public Object target;
    public int updates;

    public void update() {
        updates++;
    }
}
