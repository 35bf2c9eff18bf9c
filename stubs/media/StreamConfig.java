// Stand-in for a video stream configuration.
package media;

public class StreamConfig {
}
