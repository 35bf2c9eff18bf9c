// Stand-in for a media parser's exception for malformed content.
package media;

import java.io.IOException;

public class ContentParseException extends IOException {
    public ContentParseException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ContentParseException create(String message, Throwable cause) {
        return new ContentParseException(message, cause);
    }
}
