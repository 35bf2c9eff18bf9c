package app.bridge

import H2.AesGcmParameters
import H2.Variant
import com.google.crypto.tink.proto.OutputPrefixType
import java.security.GeneralSecurityException

/**
 * Maps a key type's variant to and from the output prefix type of its proto form: TINK and
 * CRUNCHY as themselves, no prefix as RAW. Any other output prefix type is refused.
 */
open class VariantCodec {
    @Throws(GeneralSecurityException::class)
    fun toVariant(outputPrefixType: OutputPrefixType): Variant = when (outputPrefixType) {
        OutputPrefixType.TINK -> Variant.TINK
        OutputPrefixType.CRUNCHY -> Variant.CRUNCHY
        OutputPrefixType.RAW -> Variant.NO_PREFIX
        else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: $outputPrefixType")
    }

    fun toOutputPrefixType(variant: Variant): OutputPrefixType = when (variant) {
        Variant.TINK -> OutputPrefixType.TINK
        Variant.CRUNCHY -> OutputPrefixType.CRUNCHY
        Variant.NO_PREFIX -> OutputPrefixType.RAW
    }
}

object EaxVariantCodec : VariantCodec()

object GcmSivVariantCodec : VariantCodec()

object ChaChaVariantCodec : VariantCodec()

object XAesGcmVariantCodec : VariantCodec()

object XChaChaVariantCodec : VariantCodec()

object GcmVariantCodec : VariantCodec() {
    /** The proto form keeps only the key size, so it holds just Tink's 12-byte IV and 16-byte tag. */
    @Throws(GeneralSecurityException::class)
    fun validateParameters(parameters: AesGcmParameters) {
        if (parameters.ivSizeBytes != 12) {
            throw GeneralSecurityException("Invalid IV size ${parameters.ivSizeBytes}; the proto form holds only 12 bytes")
        }
        if (parameters.tagSizeBytes != 16) {
            throw GeneralSecurityException("Invalid tag size ${parameters.tagSizeBytes}; the proto form holds only 16 bytes")
        }
    }
}
