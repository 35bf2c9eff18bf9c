// Stand-ins for Tink's keyset protos (Keyset, Keyset.Key, KeysetInfo, KeysetInfo.KeyInfo, OutputPrefixType, KeyStatusType in com.google.crypto.tink.proto) under the names the keyset code uses; each message holds the real one, which does the wire format.
package proto

import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.KeysetInfo
import com.google.crypto.tink.shaded.protobuf.HeldMessage
import com.google.crypto.tink.shaded.protobuf.v_2

/** The output prefix type, numbered as Tink's. */
enum class OutputPrefixType { UNKNOWN_PREFIX, TINK, LEGACY, RAW, CRUNCHY }

/** The key status, numbered as Tink's KeyStatusType. */
enum class KeyStatus { UNKNOWN_STATUS, ENABLED, DISABLED, DESTROYED }

/** Tink's Keyset. */
class KeysetSpec(private val m: Keyset) {
    fun getPrimaryKeyId() = m.primaryKeyId
    fun getKeyList() = m.keyList.map { KeyEntry(it) }
}

/** Tink's Keyset.Key. */
class KeyEntry(private val m: Keyset.Key) {
    fun getKeyData(): KeyData = m.keyData
    fun getOutputPrefixType() = OutputPrefixType.values()[m.outputPrefixTypeValue]
    fun getStatus() = KeyStatus.values()[m.statusValue]
    fun getKeyId() = m.keyId
}

/** Tink's KeysetInfo. */
class KeysetProto(m: KeysetInfo) : HeldMessage<KeysetInfo>(m) {
    companion object {
        @JvmStatic fun newBuilder() = v_2(KeysetProto(KeysetInfo.getDefaultInstance()))
        @JvmStatic fun setPrimaryKeyId(p: KeysetProto, id: Int) { p.m = p.m.toBuilder().setPrimaryKeyId(id).build() }
        @JvmStatic fun addKey(p: KeysetProto, key: KeyProto) { p.m = p.m.toBuilder().addKeyInfo(key.m).build() }
    }
}

/** Tink's KeysetInfo.KeyInfo. */
class KeyProto(m: KeysetInfo.KeyInfo) : HeldMessage<KeysetInfo.KeyInfo>(m) {
    companion object {
        @JvmStatic fun newBuilder() = v_2(KeyProto(KeysetInfo.KeyInfo.getDefaultInstance()))
        @JvmStatic fun setTypeUrl(p: KeyProto, typeUrl: String) { p.m = p.m.toBuilder().setTypeUrl(typeUrl).build() }
        @JvmStatic fun setOutputPrefixType(p: KeyProto, type: OutputPrefixType) { p.m = p.m.toBuilder().setOutputPrefixTypeValue(type.ordinal).build() }
        @JvmStatic fun setStatus(p: KeyProto, status: KeyStatus) { p.m = p.m.toBuilder().setStatusValue(status.ordinal).build() }
        @JvmStatic fun setKeyId(p: KeyProto, id: Int) { p.m = p.m.toBuilder().setKeyId(id).build() }
    }
}
