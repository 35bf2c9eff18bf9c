// Stand-in for an audio encoder: keeps the PCM it is given to encode.
package encoding;

import java.io.ByteArrayOutputStream;

public class Encoder {
    public final ByteArrayOutputStream encoded = new ByteArrayOutputStream();
    public boolean started, released;

    public void start() {
        started = true;
    }

    public void encode(byte[] pcm) {
        encoded.write(pcm, 0, pcm.length);
    }
}
