// Stand-in for Tink's key manager registry: hands on to the real global com.google.crypto.tink.internal.KeyManagerRegistry, with Tink's AEAD key managers registered.
package P2

import com.google.crypto.tink.KeyManager
import com.google.crypto.tink.aead.AeadConfig

class KeyManagerRegistry private constructor() {
    fun <P> getKeyManager(primitive: Class<P>, typeUrl: String): KeyManager<P> =
        com.google.crypto.tink.internal.KeyManagerRegistry.globalInstance().getKeyManager(typeUrl, primitive)

    companion object {
        @JvmField val global = KeyManagerRegistry().also { AeadConfig.register() }
    }
}
