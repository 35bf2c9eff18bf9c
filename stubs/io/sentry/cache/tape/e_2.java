// Stand-in for Sentry's tape ObjectQueue.Converter: reads an entry from bytes and writes one to a stream.
package io.sentry.cache.tape;

import java.io.IOException;
import java.io.OutputStream;

public interface e_2 {
    Object B(byte[] bytes) throws IOException;

    void j(Comparable<?> entity, OutputStream out) throws IOException;
}
