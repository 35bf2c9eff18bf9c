// Stand-in for Tink's immutable bytes: the real com.google.crypto.tink.util.Bytes.
package W2

typealias ByteBuffer = com.google.crypto.tink.util.Bytes
