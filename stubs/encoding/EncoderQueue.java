// Stand-in for an encoder's output queue: chunks wait until a track exists, then drain to the written list.
package encoding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class EncoderQueue {
    public boolean stopped;
    public int trackIndex = -1;
    public Semaphore semaphore;
    public final List<EncodedChunk> pending = new ArrayList<>();
    public final List<EncodedChunk> written = new ArrayList<>();

    public void drain() {
        written.addAll(pending);
        pending.clear();
    }
}
