// Stand-in for Tink's output prefixes: hands on to com.google.crypto.tink.internal.OutputPrefixUtil.
package P2

import com.google.crypto.tink.internal.OutputPrefixUtil
import com.google.crypto.tink.util.Bytes

object OutputPrefixCodec {
    @JvmField val EMPTY_PREFIX: Bytes = OutputPrefixUtil.EMPTY_PREFIX

    @JvmStatic fun tinkPrefix(idRequirement: Int?): Bytes = OutputPrefixUtil.getTinkOutputPrefix(idRequirement!!)

    @JvmStatic fun legacyPrefix(idRequirement: Int?): Bytes = OutputPrefixUtil.getLegacyOutputPrefix(idRequirement!!)
}
