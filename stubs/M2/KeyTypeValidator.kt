// Stand-in for Tink's check of a key's proto form: hands on to com.google.crypto.tink.internal.ProtoKeySerialization.create, which refuses a bad type URL or an id requirement that does not fit the output prefix type.
package M2

import P2.SerializedKey
import com.google.crypto.tink.internal.ProtoKeySerialization

object KeyTypeValidator {
    @JvmStatic fun validate(key: SerializedKey) {
        ProtoKeySerialization.create(key.typeUrl, key.value, key.keyMaterialType, key.outputPrefixType, key.idRequirement)
    }
}
