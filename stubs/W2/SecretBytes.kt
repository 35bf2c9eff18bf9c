// Stand-in for Tink's SecretBytes (com.google.crypto.tink.util.SecretBytes): holds a key's bytes.
package W2

class SecretBytes(val bytes: ByteBuffer)
