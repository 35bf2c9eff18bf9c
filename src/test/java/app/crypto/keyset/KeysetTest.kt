package app.crypto.keyset

import com.google.crypto.tink.Aead
import com.google.crypto.tink.KmsClient
import com.google.crypto.tink.proto.KeyData
import com.google.crypto.tink.proto.KeyStatusType
import com.google.crypto.tink.proto.Keyset
import com.google.crypto.tink.proto.KeysetInfo
import com.google.crypto.tink.proto.OutputPrefixType
import java.security.GeneralSecurityException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KeysetTest {
    private fun key(url: String, type: OutputPrefixType, status: KeyStatusType, id: Int) =
        Keyset.Key.newBuilder().setKeyData(KeyData.newBuilder().setTypeUrl(url)).setOutputPrefixType(type).setStatus(status).setKeyId(id).build()

    @Test
    fun keysetInfoKeepsPrimaryAndEachKeysPublicFieldsInOrder() {
        val keyset = Keyset.newBuilder().setPrimaryKeyId(42)
            .addKey(key("a", OutputPrefixType.TINK, KeyStatusType.ENABLED, 42))
            .addKey(key("b", OutputPrefixType.RAW, KeyStatusType.DISABLED, 7)).build()
        val info = KeysetConverter.getKeysetInfo(keyset)
        val expected = KeysetInfo.newBuilder().setPrimaryKeyId(42)
            .addKeyInfo(KeysetInfo.KeyInfo.newBuilder().setTypeUrl("a").setOutputPrefixType(OutputPrefixType.TINK).setStatus(KeyStatusType.ENABLED).setKeyId(42))
            .addKeyInfo(KeysetInfo.KeyInfo.newBuilder().setTypeUrl("b").setOutputPrefixType(OutputPrefixType.RAW).setStatus(KeyStatusType.DISABLED).setKeyId(7))
            .build()
        assertEquals(expected, info)
        assertEquals(KeysetInfo.newBuilder().setPrimaryKeyId(3).build(), KeysetConverter.getKeysetInfo(Keyset.newBuilder().setPrimaryKeyId(3).build()))
    }

    @Test
    fun optionsTakePrefixKindFromPrefixTypeAndShareOneLock() {
        val kinds = OutputPrefixType.values().map { KeysetOptions(null, it, 16, false, true) }
        assertEquals(
            listOf(PrefixKind.OTHER, PrefixKind.PREFIXED, PrefixKind.OTHER, PrefixKind.RAW) + List(3) { PrefixKind.OTHER },
            kinds.map { it.prefixKind },
        )
        assertSame(kinds[0].lock, kinds[1].lock)
    }

    private fun client() = object : KmsClient {
        override fun doesSupport(keyUri: String?) = true
        override fun withCredentials(credentialPath: String?) = this
        override fun withDefaultCredentials() = this
        override fun getAead(keyUri: String?): Aead = throw UnsupportedOperationException()
    }

    @Test
    fun kmsRegistryGivesTheFirstClientForAndroidKeystoreUrisOnly() {
        val first = client()
        KmsClientRegistry.kmsClients.clear()
        assertThrows(GeneralSecurityException::class.java) { KmsClientRegistry.getAndroidKeystoreClient("android-keystore://k") }
        KmsClientRegistry.kmsClients.addAll(listOf(first, client()))
        assertSame(first, KmsClientRegistry.getAndroidKeystoreClient("Android-KeyStore://k"))
        val e = assertThrows(GeneralSecurityException::class.java) { KmsClientRegistry.getAndroidKeystoreClient("gcp-kms://k") }
        assertEquals("No KMS client does support: gcp-kms://k", e.message)
        KmsClientRegistry.kmsClients.clear()
    }
}
