// Stand-in for Tink's Aead: the real com.google.crypto.tink.Aead.
package G2

typealias Aead = com.google.crypto.tink.Aead
