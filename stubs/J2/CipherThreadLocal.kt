// Stand-in for the thread-local cipher of Tink's AES-GCM-SIV (com.google.crypto.tink.aead.internal): per thread, the platform's AES/GCM-SIV cipher from Tink's EngineFactory, or null when there is none.
package J2

import com.google.crypto.tink.subtle.EngineFactory
import java.security.GeneralSecurityException
import javax.crypto.Cipher

object CipherThreadLocal {
    @JvmField val cipher: ThreadLocal<Cipher?> = ThreadLocal.withInitial {
        try {
            EngineFactory.CIPHER.getInstance("AES/GCM-SIV/NoPadding")
        } catch (e: GeneralSecurityException) {
            null
        }
    }
}
