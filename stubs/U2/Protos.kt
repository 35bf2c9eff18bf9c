// Stand-ins for Tink's AEAD proto messages (com.google.crypto.tink.proto.*) under the names the bridge uses; each holds the real message, which does the wire format.
package U2

import com.google.crypto.tink.proto.AesEaxKey
import com.google.crypto.tink.proto.AesEaxParams
import com.google.crypto.tink.proto.AesGcmKey
import com.google.crypto.tink.proto.AesGcmKeyFormat
import com.google.crypto.tink.proto.AesGcmSivKey
import com.google.crypto.tink.proto.AesGcmSivKeyFormat
import com.google.crypto.tink.proto.ChaCha20Poly1305Key
import com.google.crypto.tink.proto.ChaCha20Poly1305KeyFormat
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.proto.XAesGcmKey
import com.google.crypto.tink.proto.XAesGcmKeyFormat
import com.google.crypto.tink.proto.XAesGcmParams
import com.google.crypto.tink.proto.XChaCha20Poly1305Key
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.HeldMessage
import com.google.crypto.tink.shaded.protobuf.HeldMessageBuilder

/** Tink's key material type. */
typealias KeyMaterialType = KeyData.KeyMaterialType

/** Tink's KeyTemplate: type URL, parameters proto and output prefix type. */
class KeyDataProto(private val m: KeyTemplate) {
    fun getTypeUrl(): String = m.typeUrl
    fun getValue(): ByteString = m.value
    fun getOutputPrefixType(): OutputPrefixType = m.outputPrefixType

    class Builder {
        private val b = KeyTemplate.newBuilder()
        fun setTypeUrl(typeUrl: String) = apply { b.setTypeUrl(typeUrl) }
        fun setValue(value: ByteString) = apply { b.setValue(value) }
        fun setOutputPrefixType(type: OutputPrefixType) = apply { b.setOutputPrefixType(type) }
        fun build() = KeyDataProto(b.build())
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/** Tink's AesEaxKey. */
class AesEaxKeyProto(m: AesEaxKey) : HeldMessage<AesEaxKey>(m) {
    fun getVersion() = m.version
    fun getKeyValue(): ByteString = m.keyValue
    fun getParams(): AesEaxParams = m.params

    companion object {
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesEaxKeyProto(AesEaxKey.parseFrom(value, registry))
    }
}

/** Tink's AesGcmKey. */
class AesGcmKeyProto(m: AesGcmKey) : HeldMessage<AesGcmKey>(m) {
    fun getVersion() = m.version
    fun getKeyValue(): ByteString = m.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmKeyProto(AesGcmKey.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: AesGcmKeyProto, value: ByteString) { p.m = p.m.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmKeyProto(AesGcmKey.parseFrom(value, registry))
    }
}

/** Tink's AesGcmKeyFormat. */
class AesGcmParamsProto(m: AesGcmKeyFormat) : HeldMessage<AesGcmKeyFormat>(m) {
    fun getVersion() = m.version
    fun getKeySize() = m.keySize

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmParamsProto(AesGcmKeyFormat.getDefaultInstance()))
        @JvmStatic fun setKeySize(p: AesGcmParamsProto, size: Int) { p.m = p.m.toBuilder().setKeySize(size).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmParamsProto(AesGcmKeyFormat.parseFrom(value, registry))
    }
}

/** Tink's AesGcmSivKeyFormat. */
class AesGcmSivKeyFormatProto(m: AesGcmSivKeyFormat) : HeldMessage<AesGcmSivKeyFormat>(m) {
    fun getVersion() = m.version
    fun getKeySize() = m.keySize

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmSivKeyFormatProto(AesGcmSivKeyFormat.getDefaultInstance()))
        @JvmStatic fun setKeySize(p: AesGcmSivKeyFormatProto, size: Int) { p.m = p.m.toBuilder().setKeySize(size).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmSivKeyFormatProto(AesGcmSivKeyFormat.parseFrom(value, registry))
    }
}

/** Tink's AesGcmSivKey. */
class AesGcmSivKeyProto(m: AesGcmSivKey) : HeldMessage<AesGcmSivKey>(m) {
    fun getVersion() = m.version
    fun getKeyValue(): ByteString = m.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmSivKeyProto(AesGcmSivKey.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: AesGcmSivKeyProto, value: ByteString) { p.m = p.m.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmSivKeyProto(AesGcmSivKey.parseFrom(value, registry))
    }
}

/** Tink's ChaCha20Poly1305Key. */
class ChaCha20Poly1305KeyProto(m: ChaCha20Poly1305Key) : HeldMessage<ChaCha20Poly1305Key>(m) {
    fun getVersion() = m.version
    fun getKeyValue(): ByteString = m.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(ChaCha20Poly1305KeyProto(ChaCha20Poly1305Key.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: ChaCha20Poly1305KeyProto, value: ByteString) { p.m = p.m.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            ChaCha20Poly1305KeyProto(ChaCha20Poly1305Key.parseFrom(value, registry))
    }
}

/** Tink's ChaCha20Poly1305KeyFormat. */
class ChaCha20Poly1305ParamsProto(m: ChaCha20Poly1305KeyFormat) : HeldMessage<ChaCha20Poly1305KeyFormat>(m) {
    companion object {
        @JvmStatic fun getDefaultInstance() = ChaCha20Poly1305ParamsProto(ChaCha20Poly1305KeyFormat.getDefaultInstance())
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            ChaCha20Poly1305ParamsProto(ChaCha20Poly1305KeyFormat.parseFrom(value, registry))
    }
}

/** Tink's XAesGcmParams. */
class XAesGcmParamsProto(m: XAesGcmParams) : HeldMessage<XAesGcmParams>(m) {
    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XAesGcmParamsProto(XAesGcmParams.getDefaultInstance()))
        @JvmStatic fun setSaltSize(p: XAesGcmParamsProto, size: Int) { p.m = p.m.toBuilder().setSaltSize(size).build() }
    }
}

/** Tink's XAesGcmKeyFormat. */
class XAesGcmKeyFormatProto(m: XAesGcmKeyFormat) : HeldMessage<XAesGcmKeyFormat>(m) {
    fun getVersion() = m.version
    fun getParams(): XAesGcmParams = m.params

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XAesGcmKeyFormatProto(XAesGcmKeyFormat.getDefaultInstance()))
        @JvmStatic fun setParams(p: XAesGcmKeyFormatProto, params: XAesGcmParamsProto) { p.m = p.m.toBuilder().setParams(params.m).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XAesGcmKeyFormatProto(XAesGcmKeyFormat.parseFrom(value, registry))
    }
}

/** Tink's XAesGcmKey. */
class XAesGcmKeyProto(m: XAesGcmKey) : HeldMessage<XAesGcmKey>(m) {
    fun getVersion() = m.version
    fun getKeyValue(): ByteString = m.keyValue
    fun getParams(): XAesGcmParams = m.params

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XAesGcmKeyProto(XAesGcmKey.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: XAesGcmKeyProto, value: ByteString) { p.m = p.m.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun setParams(p: XAesGcmKeyProto, params: XAesGcmParamsProto) { p.m = p.m.toBuilder().setParams(params.m).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XAesGcmKeyProto(XAesGcmKey.parseFrom(value, registry))
    }
}

/** Tink's XChaCha20Poly1305Key. */
class XChaCha20Poly1305KeyProto(m: XChaCha20Poly1305Key) : HeldMessage<XChaCha20Poly1305Key>(m) {
    fun getVersion() = m.version
    fun getKeyValue(): ByteString = m.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XChaCha20Poly1305KeyProto(XChaCha20Poly1305Key.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: XChaCha20Poly1305KeyProto, value: ByteString) { p.m = p.m.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XChaCha20Poly1305KeyProto(XChaCha20Poly1305Key.parseFrom(value, registry))
    }
}

/** Tink's XChaCha20Poly1305KeyFormat. */
class XChaCha20Poly1305ParamsProto(m: XChaCha20Poly1305KeyFormat) : HeldMessage<XChaCha20Poly1305KeyFormat>(m) {
    fun getVersion() = m.version

    companion object {
        @JvmStatic fun getDefaultInstance() = XChaCha20Poly1305ParamsProto(XChaCha20Poly1305KeyFormat.getDefaultInstance())
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XChaCha20Poly1305ParamsProto(XChaCha20Poly1305KeyFormat.parseFrom(value, registry))
    }
}
