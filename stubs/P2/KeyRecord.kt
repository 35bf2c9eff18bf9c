// Stand-in for Tink's LegacyProtoKey (com.google.crypto.tink.internal.LegacyProtoKey): a key known only by its proto form.
package P2

import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.SecretKeyAccess
import io.sentry.config.a_2

class KeyRecord(val serializedKey: SerializedKey) : a_2(serializedKey.idRequirement) {
    companion object {
        /** Tink's check before secret key material is handed out: it needs secret-key access, which the app holds. */
        @JvmStatic fun checkAccess(serializedKey: SerializedKey) {
            when (serializedKey.keyMaterialType) {
                KeyMaterialType.SYMMETRIC, KeyMaterialType.ASYMMETRIC_PRIVATE -> SecretKeyAccess.requireAccess(InsecureSecretKeyAccess.get())
                else -> {}
            }
        }
    }
}
