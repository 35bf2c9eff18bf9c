// Stand-in for Flutter's MessageCodec: the stand-in messenger passes objects in-process, so it encodes nothing.
package channels;

public class MessageCodec {
}
