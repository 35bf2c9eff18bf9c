// Stand-in for a Tink key that keeps its proto form beside its raw bytes, under the name the bridge uses.
package M2

import P2.SerializedKey
import com.google.crypto.tink.util.SecretBytes
import io.sentry.config.a_2

class SerializedKeyHolder(val serializedKey: SerializedKey, val keyBytes: SecretBytes) : a_2(serializedKey.idRequirement)
