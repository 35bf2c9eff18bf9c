// Stand-in for one encoded chunk waiting for the muxer.
package encoding;

public class EncodedChunk {
}
