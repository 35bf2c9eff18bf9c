// Stand-in for an RTSP message writer: sends message lines as CRLF-joined bytes to the output.
package rtsp;

import io.sentry.MessageHolder;
import io.sentry.android.core.anr.TaskRunnable;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

public class MessageWriter {
    public final OutputStream output;
    public final Channel owner = new Channel();

    public MessageWriter(OutputStream output) {
        this.output = output;
    }

    public void send(List<?> lines) {
        byte[] bytes = lines.stream().map(String::valueOf).collect(Collectors.joining(RtspMessages.CRLF)).getBytes(StandardCharsets.UTF_8);
        // Runs on the calling thread, while the library posts writes to a sender thread.
        new TaskRunnable(16, this, bytes).run();
    }

    public static class Channel {
        public boolean closed;
        public MessageHolder messageHandler;
    }
}
