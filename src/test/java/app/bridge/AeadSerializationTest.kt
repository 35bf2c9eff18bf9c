package app.bridge

import H2.AesEaxKey
import H2.AesEaxParameters
import H2.AesGcmKey
import H2.AesGcmParameters
import H2.AesGcmSivKey
import H2.AesGcmSivParameters
import H2.ChaCha20Poly1305Key
import H2.ChaCha20Poly1305Parameters
import H2.Variant
import H2.XAesGcmKeyHolder
import H2.XAesGcmParameters
import H2.XChaCha20Poly1305Key
import H2.XChaCha20Poly1305Parameters
import J2.CipherThreadLocal
import M2.SerializedKeyHolder
import P2.KeyRecord
import P2.SerializedKey
import P2.SerializedKeyData
import V2.RawKeyHolder
import com.google.crypto.tink.Aead
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.proto.AesEaxParams
import com.google.crypto.tink.proto.AesGcmKeyFormat
import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.proto.OutputPrefixType
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.util.Bytes
import com.google.crypto.tink.util.SecretBytes
import io.sentry.config.a_2
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AeadSerializationTest {
    private val gcm = "type.googleapis.com/google.crypto.tink.AesGcmKey"
    private val bytes32 = ByteArray(32) { it.toByte() }
    private fun secret(bytes: ByteArray) = SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get())
    private fun data(url: String, value: ByteString, type: OutputPrefixType = OutputPrefixType.TINK) =
        SerializedKeyData.create(KeyTemplate.newBuilder().setTypeUrl(url).setValue(value).setOutputPrefixType(type).build())
    private fun key(url: String, value: ByteString, type: OutputPrefixType = OutputPrefixType.TINK, id: Int? = 7) =
        SerializedKey.create(url, value, KeyMaterialType.SYMMETRIC, type, id)
    private fun fields(k: a_2) = listOf(
        k.javaClass.getMethod("getParameters").invoke(k),
        Bytes.copyFrom((k.javaClass.getMethod("getKeyBytes").invoke(k) as SecretBytes).toByteArray(InsecureSecretKeyAccess.get())),
        k.idRequirement,
    )
    private val garbage = ByteString.copyFrom(byteArrayOf(0x0a, 0x05))

    @Test
    fun parametersRoundTripForEveryType() {
        val cases = listOf(
            1 to AesGcmParameters(16, 12, 16, Variant.TINK),
            5 to AesGcmSivParameters(32, Variant.CRUNCHY),
            9 to ChaCha20Poly1305Parameters(Variant.NO_PREFIX),
            13 to XAesGcmParameters(12, Variant.TINK),
            17 to XChaCha20Poly1305Parameters(Variant.CRUNCHY),
        )
        for ((variant, parameters) in cases) {
            val serialized = SentryCryptoBridge(variant).serializeParameters(parameters)
            assertEquals(parameters, SentryCryptoBridge(variant + 1).parseParameters(serialized))
        }
    }

    @Test
    fun parseParametersRefusesWrongUrlBadBytesOldVersionAndUnknownPrefix() {
        val bridge = SentryCryptoBridge(2)
        val v1 = AesGcmKeyFormat.newBuilder().setKeySize(16).setVersion(1).build().toByteString()
        val v0 = AesGcmKeyFormat.newBuilder().setKeySize(16).build().toByteString()
        assertThrows(IllegalArgumentException::class.java) { bridge.parseParameters(data("type.googleapis.com/x", v0)) }
        assertThrows(GeneralSecurityException::class.java) { bridge.parseParameters(data(gcm, garbage)) }
        assertThrows(GeneralSecurityException::class.java) { bridge.parseParameters(data(gcm, v1)) }
        assertThrows(GeneralSecurityException::class.java) { bridge.parseParameters(data(gcm, v0, OutputPrefixType.LEGACY)) }
    }

    @Test
    fun gcmRefusesIvAndTagSizesTheProtoCannotHold() {
        for (parameters in listOf(AesGcmParameters(16, 16, 16, Variant.TINK), AesGcmParameters(16, 12, 12, Variant.TINK))) {
            assertThrows(GeneralSecurityException::class.java) { SentryCryptoBridge(1).serializeParameters(parameters) }
            assertThrows(GeneralSecurityException::class.java) {
                SentryCryptoBridge(3).serializeKey(AesGcmKey(parameters, secret(ByteArray(16)), 7))
            }
        }
    }

    @Test
    fun keysRoundTripForEveryType() {
        val keys: List<Pair<Int, a_2>> = listOf(
            3 to AesGcmKey(AesGcmParameters(32, 12, 16, Variant.TINK), secret(bytes32), 7),
            7 to AesGcmSivKey(AesGcmSivParameters(32, Variant.NO_PREFIX), secret(bytes32), null),
            11 to ChaCha20Poly1305Key.create(Variant.CRUNCHY, secret(bytes32), 9),
            15 to XAesGcmKeyHolder.create(XAesGcmParameters(12, Variant.TINK), secret(bytes32), 11),
            19 to XChaCha20Poly1305Key.create(Variant.NO_PREFIX, secret(bytes32), null),
        )
        for ((variant, key) in keys) {
            val back = SentryCryptoBridge(variant + 1).parseKey(SentryCryptoBridge(variant).serializeKey(key))
            assertEquals(fields(key), fields(back))
        }
    }

    @Test
    fun parsesAesEaxKeysWithTheirIvSize() {
        val proto = com.google.crypto.tink.proto.AesEaxKey.newBuilder().setKeyValue(ByteString.copyFrom(bytes32))
            .setParams(AesEaxParams.newBuilder().setIvSize(16)).build().toByteString()
        val key = SentryCryptoBridge(0).parseKey(key("type.googleapis.com/google.crypto.tink.AesEaxKey", proto)) as AesEaxKey
        assertEquals(AesEaxParameters(32, 16, 16, Variant.TINK), key.parameters)
        assertArrayEquals(bytes32, key.keyBytes.toByteArray(InsecureSecretKeyAccess.get()))
        assertEquals(7, key.idRequirement)
    }

    @Test
    fun parseKeyRefusesWrongUrlBadBytesOldVersionAndShortXAesGcmKeys() {
        val xaes = "type.googleapis.com/google.crypto.tink.XAesGcmKey"
        val v1 = com.google.crypto.tink.proto.AesGcmKey.newBuilder().setVersion(1).setKeyValue(ByteString.copyFrom(bytes32)).build()
        val short = com.google.crypto.tink.proto.XAesGcmKey.newBuilder().setKeyValue(ByteString.copyFrom(ByteArray(31))).build()
        assertThrows(IllegalArgumentException::class.java) { SentryCryptoBridge(4).parseKey(key(xaes, v1.toByteString())) }
        assertThrows(GeneralSecurityException::class.java) { SentryCryptoBridge(4).parseKey(key(gcm, garbage)) }
        assertThrows(GeneralSecurityException::class.java) { SentryCryptoBridge(4).parseKey(key(gcm, v1.toByteString())) }
        assertThrows(GeneralSecurityException::class.java) { SentryCryptoBridge(16).parseKey(key(xaes, short.toByteString())) }
    }

    @Test
    fun rawKeyPrimitiveValidatesTheSerializedKey() {
        val serialized = SentryCryptoBridge(3).serializeKey(AesGcmKey(AesGcmParameters(32, 12, 16, Variant.TINK), secret(bytes32), 5))
        val raw = SentryCryptoBridge(27).constructPrimitive(SerializedKeyHolder(serialized, secret(bytes32))) as RawKeyHolder
        assertArrayEquals(bytes32, raw.keyBytes)
        assertEquals(5, raw.idRequirement)
        val rawWithId = key(gcm, serialized.value, OutputPrefixType.RAW, 5)
        assertThrows(GeneralSecurityException::class.java) {
            SentryCryptoBridge(27).constructPrimitive(SerializedKeyHolder(rawWithId, secret(bytes32)))
        }
    }

    @Test
    fun constructedAeadPrefixesItsCiphertexts() {
        val value = SentryCryptoBridge(3).serializeKey(AesGcmKey(AesGcmParameters(16, 12, 16, Variant.TINK), secret(ByteArray(16)), 1)).value
        val prefixes = mapOf(
            OutputPrefixType.TINK to byteArrayOf(1, 1, 2, 3, 4),
            OutputPrefixType.LEGACY to byteArrayOf(0, 1, 2, 3, 4),
            OutputPrefixType.CRUNCHY to byteArrayOf(0, 1, 2, 3, 4),
            OutputPrefixType.RAW to byteArrayOf(),
        )
        for ((type, prefix) in prefixes) {
            val id = if (type == OutputPrefixType.RAW) null else 0x01020304
            val aead = SentryCryptoBridge(20).constructPrimitive(KeyRecord(key(gcm, value, type, id))) as Aead
            val ciphertext = aead.encrypt("note".toByteArray(), byteArrayOf(9))
            assertArrayEquals(prefix, ciphertext.copyOf(prefix.size))
            assertEquals("note", String(aead.decrypt(ciphertext, byteArrayOf(9))))
        }
        assertThrows(GeneralSecurityException::class.java) {
            SentryCryptoBridge(20).constructPrimitive(KeyRecord(key(gcm, value, OutputPrefixType.UNKNOWN_PREFIX, 1)))
        }
    }

    @Test
    fun aesGcmSivCipherIsTheThreadsOrRefused() {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        CipherThreadLocal.cipher.set(cipher)
        assertSame(cipher, SentryCryptoBridge.aesGcmSivCipher())
        CipherThreadLocal.cipher.set(null)
        assertThrows(GeneralSecurityException::class.java) { SentryCryptoBridge.aesGcmSivCipher() }
    }
}
