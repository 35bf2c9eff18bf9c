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
import com.google.crypto.tink.proto.XAesGcmKey
import com.google.crypto.tink.proto.XAesGcmKeyFormat
import com.google.crypto.tink.proto.XAesGcmParams
import com.google.crypto.tink.proto.XChaCha20Poly1305Key
import com.google.crypto.tink.proto.XChaCha20Poly1305KeyFormat
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.HeldMessage
import com.google.crypto.tink.shaded.protobuf.HeldMessageBuilder

/** Tink's AesEaxKey. */
class AesEaxKeyProto(message: AesEaxKey) : HeldMessage<AesEaxKey>(message) {
    fun getVersion() = message.version
    fun getKeyValue(): ByteString = message.keyValue
    fun getParams(): AesEaxParams = message.params

    companion object {
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesEaxKeyProto(AesEaxKey.parseFrom(value, registry))
    }
}

/** Tink's AesGcmKey. */
class AesGcmKeyProto(message: AesGcmKey) : HeldMessage<AesGcmKey>(message) {
    fun getVersion() = message.version
    fun getKeyValue(): ByteString = message.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmKeyProto(AesGcmKey.getDefaultInstance()))
        /**
         * Tink's proto messages are immutable and change only through a Builder, but this call
         * replaces the message that p holds, so p itself changes and every holder of p sees the
         * new key value.
         */
        @JvmStatic fun setKeyValue(p: AesGcmKeyProto, value: ByteString) { p.message = p.message.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmKeyProto(AesGcmKey.parseFrom(value, registry))
    }
}

/** Tink's AesGcmKeyFormat. */
class AesGcmParamsProto(message: AesGcmKeyFormat) : HeldMessage<AesGcmKeyFormat>(message) {
    fun getVersion() = message.version
    fun getKeySize() = message.keySize

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmParamsProto(AesGcmKeyFormat.getDefaultInstance()))
        @JvmStatic fun setKeySize(p: AesGcmParamsProto, size: Int) { p.message = p.message.toBuilder().setKeySize(size).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmParamsProto(AesGcmKeyFormat.parseFrom(value, registry))
    }
}

/** Tink's AesGcmSivKeyFormat. */
class AesGcmSivKeyFormatProto(message: AesGcmSivKeyFormat) : HeldMessage<AesGcmSivKeyFormat>(message) {
    fun getVersion() = message.version
    fun getKeySize() = message.keySize

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmSivKeyFormatProto(AesGcmSivKeyFormat.getDefaultInstance()))
        @JvmStatic fun setKeySize(p: AesGcmSivKeyFormatProto, size: Int) { p.message = p.message.toBuilder().setKeySize(size).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmSivKeyFormatProto(AesGcmSivKeyFormat.parseFrom(value, registry))
    }
}

/** Tink's AesGcmSivKey. */
class AesGcmSivKeyProto(message: AesGcmSivKey) : HeldMessage<AesGcmSivKey>(message) {
    fun getVersion() = message.version
    fun getKeyValue(): ByteString = message.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(AesGcmSivKeyProto(AesGcmSivKey.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: AesGcmSivKeyProto, value: ByteString) { p.message = p.message.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            AesGcmSivKeyProto(AesGcmSivKey.parseFrom(value, registry))
    }
}

/** Tink's ChaCha20Poly1305Key. */
class ChaCha20Poly1305KeyProto(message: ChaCha20Poly1305Key) : HeldMessage<ChaCha20Poly1305Key>(message) {
    fun getVersion() = message.version
    fun getKeyValue(): ByteString = message.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(ChaCha20Poly1305KeyProto(ChaCha20Poly1305Key.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: ChaCha20Poly1305KeyProto, value: ByteString) { p.message = p.message.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            ChaCha20Poly1305KeyProto(ChaCha20Poly1305Key.parseFrom(value, registry))
    }
}

/** Tink's ChaCha20Poly1305KeyFormat. */
class ChaCha20Poly1305ParamsProto(message: ChaCha20Poly1305KeyFormat) : HeldMessage<ChaCha20Poly1305KeyFormat>(message) {
    companion object {
        @JvmStatic fun getDefaultInstance() = ChaCha20Poly1305ParamsProto(ChaCha20Poly1305KeyFormat.getDefaultInstance())
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            ChaCha20Poly1305ParamsProto(ChaCha20Poly1305KeyFormat.parseFrom(value, registry))
    }
}

/** Tink's XAesGcmParams. */
class XAesGcmParamsProto(message: XAesGcmParams) : HeldMessage<XAesGcmParams>(message) {
    /**
     * Offers building only: there is no salt-size getter and no parseFrom, both of which Tink's
     * XAesGcmParams message has.
     */
    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XAesGcmParamsProto(XAesGcmParams.getDefaultInstance()))
        @JvmStatic fun setSaltSize(p: XAesGcmParamsProto, size: Int) { p.message = p.message.toBuilder().setSaltSize(size).build() }
    }
}

/** Tink's XAesGcmKeyFormat. */
class XAesGcmKeyFormatProto(message: XAesGcmKeyFormat) : HeldMessage<XAesGcmKeyFormat>(message) {
    fun getVersion() = message.version
    fun getParams(): XAesGcmParams = message.params

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XAesGcmKeyFormatProto(XAesGcmKeyFormat.getDefaultInstance()))
        @JvmStatic fun setParams(p: XAesGcmKeyFormatProto, params: XAesGcmParamsProto) { p.message = p.message.toBuilder().setParams(params.message).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XAesGcmKeyFormatProto(XAesGcmKeyFormat.parseFrom(value, registry))
    }
}

/** Tink's XAesGcmKey. */
class XAesGcmKeyProto(message: XAesGcmKey) : HeldMessage<XAesGcmKey>(message) {
    fun getVersion() = message.version
    fun getKeyValue(): ByteString = message.keyValue
    fun getParams(): XAesGcmParams = message.params

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XAesGcmKeyProto(XAesGcmKey.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: XAesGcmKeyProto, value: ByteString) { p.message = p.message.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun setParams(p: XAesGcmKeyProto, params: XAesGcmParamsProto) { p.message = p.message.toBuilder().setParams(params.message).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XAesGcmKeyProto(XAesGcmKey.parseFrom(value, registry))
    }
}

/** Tink's XChaCha20Poly1305Key. */
class XChaCha20Poly1305KeyProto(message: XChaCha20Poly1305Key) : HeldMessage<XChaCha20Poly1305Key>(message) {
    fun getVersion() = message.version
    fun getKeyValue(): ByteString = message.keyValue

    companion object {
        @JvmStatic fun newBuilder() = HeldMessageBuilder(XChaCha20Poly1305KeyProto(XChaCha20Poly1305Key.getDefaultInstance()))
        @JvmStatic fun setKeyValue(p: XChaCha20Poly1305KeyProto, value: ByteString) { p.message = p.message.toBuilder().setKeyValue(value).build() }
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XChaCha20Poly1305KeyProto(XChaCha20Poly1305Key.parseFrom(value, registry))
    }
}

/** Tink's XChaCha20Poly1305KeyFormat. */
class XChaCha20Poly1305ParamsProto(message: XChaCha20Poly1305KeyFormat) : HeldMessage<XChaCha20Poly1305KeyFormat>(message) {
    fun getVersion() = message.version

    companion object {
        @JvmStatic fun getDefaultInstance() = XChaCha20Poly1305ParamsProto(XChaCha20Poly1305KeyFormat.getDefaultInstance())
        @JvmStatic fun parseFrom(value: ByteString, registry: ExtensionRegistryLite) =
            XChaCha20Poly1305ParamsProto(XChaCha20Poly1305KeyFormat.parseFrom(value, registry))
    }
}
