// Stand-in for an entry of Tink's primitive set: a key's AEAD with its output prefix, working as the real com.google.crypto.tink.aead.internal.LegacyFullAead (ciphertexts start with the prefix).
package N2

import com.google.crypto.tink.Aead
import com.google.crypto.tink.aead.internal.LegacyFullAead
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.util.Bytes

class KeyPrimitiveEntry(val primitive: Aead, val outputPrefixType: OutputPrefixType, val prefix: ByteArray) :
    Aead by LegacyFullAead.create(primitive, Bytes.copyFrom(prefix))
