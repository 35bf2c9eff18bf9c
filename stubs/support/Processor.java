// Stand-in for a media processor: result holds what process returned.
package support;

import common.Media;
import java.util.concurrent.atomic.AtomicReference;

public abstract class Processor {
    public final AtomicReference<Object> result = new AtomicReference<>();
    public Object pending;

    public abstract Object process(Media media, Object pending, int offset);
}
