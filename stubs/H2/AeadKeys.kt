// Stand-ins for Tink's AEAD parameters and keys (com.google.crypto.tink.aead.*) under the names the bridge uses.
package H2

import com.google.crypto.tink.Parameters
import com.google.crypto.tink.util.SecretBytes
import io.sentry.config.a_2

/** The output-prefix variant of an AEAD key type: a TINK or CRUNCHY prefix, or none. */
enum class Variant { TINK, CRUNCHY, NO_PREFIX }

/** Tink's Parameters of an AEAD key type: a key needs an id exactly when its variant has a prefix. */
abstract class AeadParameters : Parameters() {
    abstract val variant: Variant
    override fun hasIdRequirement() = variant != Variant.NO_PREFIX
}

data class AesEaxParameters(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, override val variant: Variant) : AeadParameters() {
    companion object {
        @JvmStatic fun builder() = AesParametersBuilder()
    }
}

data class AesGcmParameters(val keySizeBytes: Int, val ivSizeBytes: Int, val tagSizeBytes: Int, override val variant: Variant) : AeadParameters() {
    companion object {
        @JvmStatic fun builder() = AesParametersBuilder()
    }
}

/** Builds AES-EAX and AES-GCM parameters; the defaults are Tink's 16-byte tag and 12-byte GCM IV. */
class AesParametersBuilder {
    private var keySizeBytes = 0
    private var ivSizeBytes = 0
    private var tagSizeBytes = 0
    var variant = Variant.NO_PREFIX

    fun setKeySizeBytes(size: Int) { keySizeBytes = size }
    fun setIvSizeBytes(size: Int) { ivSizeBytes = size }
    fun useDefaultIvSize() { ivSizeBytes = 12 }
    fun useDefaultTagSize() { tagSizeBytes = 16 }
    /**
     * Sizes that were never set go through as 0 here, whereas Tink's build throws
     * GeneralSecurityException when the key, IV or tag size was not set.
     */
    fun buildAesEax() = AesEaxParameters(keySizeBytes, ivSizeBytes, tagSizeBytes, variant)
    fun buildAesGcm() = AesGcmParameters(keySizeBytes, ivSizeBytes, tagSizeBytes, variant)
}

data class AesGcmSivParameters(val keySizeBytes: Int, override val variant: Variant) : AeadParameters() {
    class Builder {
        private var keySizeBytes = 0
        var variant = Variant.NO_PREFIX

        fun setKeySizeBytes(size: Int) { keySizeBytes = size }
        fun build() = AesGcmSivParameters(keySizeBytes, variant)
    }

    companion object {
        @JvmStatic fun builder() = Builder()
    }
}

data class ChaCha20Poly1305Parameters(override val variant: Variant) : AeadParameters()

data class XChaCha20Poly1305Parameters(override val variant: Variant) : AeadParameters()

data class XAesGcmParameters(val saltSizeBytes: Int, override val variant: Variant) : AeadParameters() {
    companion object {
        /**
         * Any salt size is accepted here; Tink's create throws GeneralSecurityException for a salt
         * outside 8 to 12 bytes.
         */
        @JvmStatic fun create(saltSizeBytes: Int, variant: Variant) = XAesGcmParameters(saltSizeBytes, variant)
    }
}

class AesEaxKey(val parameters: AesEaxParameters, val keyBytes: SecretBytes, idRequirement: Int?) : a_2(idRequirement)

class AesGcmKey(val parameters: AesGcmParameters, val keyBytes: SecretBytes, idRequirement: Int?) : a_2(idRequirement)

class AesGcmSivKey(val parameters: AesGcmSivParameters, val keyBytes: SecretBytes, idRequirement: Int?) : a_2(idRequirement)

class ChaCha20Poly1305Key(val parameters: ChaCha20Poly1305Parameters, val keyBytes: SecretBytes, idRequirement: Int?) : a_2(idRequirement) {
    companion object {
        /**
         * Builds without any checks; Tink's create throws when the key is not 32 bytes or when the
         * id requirement does not match the variant.
         */
        @JvmStatic fun create(variant: Variant, keyBytes: SecretBytes, idRequirement: Int?) =
            ChaCha20Poly1305Key(ChaCha20Poly1305Parameters(variant), keyBytes, idRequirement)
    }
}

class XChaCha20Poly1305Key(val parameters: XChaCha20Poly1305Parameters, val keyBytes: SecretBytes, idRequirement: Int?) : a_2(idRequirement) {
    companion object {
        @JvmStatic fun create(variant: Variant, keyBytes: SecretBytes, idRequirement: Int?) =
            XChaCha20Poly1305Key(XChaCha20Poly1305Parameters(variant), keyBytes, idRequirement)
    }
}

class XAesGcmKeyHolder(val parameters: XAesGcmParameters, val keyBytes: SecretBytes, idRequirement: Int?) : a_2(idRequirement) {
    companion object {
        @JvmStatic fun create(parameters: XAesGcmParameters, keyBytes: SecretBytes, idRequirement: Int?) =
            XAesGcmKeyHolder(parameters, keyBytes, idRequirement)
    }
}
