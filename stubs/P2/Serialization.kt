// Stand-ins for Tink's serialization interfaces and serialized forms (com.google.crypto.tink.internal: KeySerializer, KeyParser, ParametersSerializer, ParametersParser, PrimitiveConstructor, ProtoKeySerialization, ProtoParametersSerialization) under the names the bridge uses.
package P2

import com.google.crypto.tink.Parameters
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import io.sentry.config.a_2

interface KeySerialization {
    fun serializeKey(key: a_2): SerializedKey
    fun parseKey(serializedKey: SerializedKey): a_2
}

interface ProtoParametersSerialization {
    fun serializeParameters(parameters: Parameters): SerializedKeyData
    fun parseParameters(serializedKeyData: SerializedKeyData): Parameters
}

interface MutablePrimitiveSet {
    fun constructPrimitive(key: a_2): Any
}

interface KeyTypeHandle {
    fun handle(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean
}

/** Marks a key type's registration. */
interface KeyTypeRegistrar

/** A key in proto form. */
class SerializedKey(
    val typeUrl: String,
    val value: ByteString,
    val keyMaterialType: KeyMaterialType,
    val outputPrefixType: OutputPrefixType,
    val idRequirement: Int?,
) {
    companion object {
        @JvmStatic fun create(typeUrl: String, value: ByteString, keyMaterialType: KeyMaterialType, outputPrefixType: OutputPrefixType, idRequirement: Int?) =
            SerializedKey(typeUrl, value, keyMaterialType, outputPrefixType, idRequirement)
    }
}

/** Parameters in proto form. */
class SerializedKeyData(val keyData: KeyTemplate) {
    companion object {
        @JvmStatic fun create(keyData: KeyTemplate) = SerializedKeyData(keyData)
    }
}
