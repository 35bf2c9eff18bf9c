// Stand-in for a Flutter message codec.
package channels;

public class Codec {
}
