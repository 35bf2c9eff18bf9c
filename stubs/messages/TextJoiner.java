// Stand-in for a string joiner with a fixed separator.
package messages;

import java.util.List;
import java.util.stream.Collectors;

public class TextJoiner {
    private final String separator;

    public TextJoiner(String separator, int kind) {
        this.separator = separator;
    }

    public String join(List<?> parts) {
        return parts.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }
}
