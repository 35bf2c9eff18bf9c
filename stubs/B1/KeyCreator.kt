// Stand-in for Tink's AesEaxKey, AesGcmKey and AesGcmSivKey builders, as one builder under the name the bridge uses.
package B1

import com.google.crypto.tink.Parameters
import H2.AesEaxKey
import H2.AesEaxParameters
import H2.AesGcmKey
import H2.AesGcmParameters
import H2.AesGcmSivKey
import H2.AesGcmSivParameters
import com.google.crypto.tink.util.SecretBytes

/** The number names the key type built (1 AES-EAX, 2 AES-GCM, 3 AES-GCM-SIV), as the build call does. */
class KeyCreator(@Suppress("UNUSED_PARAMETER") keyType: Int) {
    var keyBytes: SecretBytes? = null
    var idRequirement: Int? = null
    var parameters: Parameters? = null

    fun buildAesEaxKey() = AesEaxKey(parameters as AesEaxParameters, keyBytes!!, idRequirement)
    fun buildAesGcmKey() = AesGcmKey(parameters as AesGcmParameters, keyBytes!!, idRequirement)
    fun buildAesGcmSivKey() = AesGcmSivKey(parameters as AesGcmSivParameters, keyBytes!!, idRequirement)
}
