/*
 * Routes Tink AEAD key and parameter serialization, primitive construction, Sentry breadcrumb and
 * event filtering, and Flutter method-channel calls through one class, where the constructor
 * integer picks the branch each overridden method runs. The serialization branches check a type
 * URL, parse or build the matching protobuf, and convert output prefix types through a
 * per-algorithm variant codec. A parse/serialize pair for one algorithm must therefore use the
 * same codec to round-trip. The Sentry event callback redacts an accepted crash event and appends
 * a compact JSON line to a crash-notices file in app storage. The 'takeCrashEvents' channel call
 * reads and deletes that same file, and both sides lock on AppLogBreadcrumbs.INSTANCE. The 'start'
 * call needs AppLogBreadcrumbs.appContext to be set first, and the event callback drops events
 * unless AppLogBreadcrumbs.enabled is true.
 */
package app.bridge

import B1.KeyCreator
import com.google.crypto.tink.Aead
import com.google.crypto.tink.Parameters
import H2.AesEaxParameters
import H2.AesGcmKey
import H2.AesGcmParameters
import H2.AesGcmSivKey
import H2.AesGcmSivParameters
import H2.ChaCha20Poly1305Key
import H2.ChaCha20Poly1305Parameters
import H2.XAesGcmKeyHolder
import H2.XAesGcmParameters
import H2.XChaCha20Poly1305Key
import H2.XChaCha20Poly1305Parameters

import app.telemetry.AppLogBreadcrumbs
import app.telemetry.PiiRedactor
import app.telemetry.SentryConfigurer
import J2.CipherThreadLocal
import K1.SecureWindowRunnable
import K1.SecureWindowState
import io.sentry.EventProcessor
import M2.KeyTypeValidator
import M2.SerializedKeyHolder
import N2.KeyPrimitiveEntry

import P2.KeyManagerRegistry
import P2.KeyRecord
import P2.KeySerialization
import P2.KeyTypeHandle
import P2.KeyTypeRegistrar
import P2.MutablePrimitiveSet
import P2.OutputPrefixCodec
import P2.ProtoParametersSerialization
import P2.SerializedKey
import P2.SerializedKeyData

import io.sentry.DateUtils

import U2.AesEaxKeyProto
import U2.AesGcmKeyProto
import U2.AesGcmParamsProto
import U2.AesGcmSivKeyFormatProto
import U2.AesGcmSivKeyProto
import U2.ChaCha20Poly1305KeyProto
import U2.ChaCha20Poly1305ParamsProto
import U2.XAesGcmKeyFormatProto
import U2.XAesGcmKeyProto
import U2.XAesGcmParamsProto
import U2.XChaCha20Poly1305KeyProto
import U2.XChaCha20Poly1305ParamsProto

import V2.RawKeyHolder
import com.google.crypto.tink.InsecureSecretKeyAccess
import com.google.crypto.tink.util.SecretBytes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.PersistableBundle
import android.util.Log

import com.google.crypto.tink.proto.KeyData.KeyMaterialType
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.ByteString

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.sentry.Breadcrumb
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid
import io.sentry.protocol.Message

import java.io.File
import java.security.GeneralSecurityException

import javax.crypto.Cipher

import org.json.JSONArray
import org.json.JSONObject

/**
 * Merged handler: [variant] selects which Tink key/parameters serialization routine,
 * Sentry callback or platform-channel handler this instance runs.
 */
class SentryCryptoBridge(val variant: Int) : KeySerialization, KeyTypeRegistrar, ProtoParametersSerialization, MutablePrimitiveSet, MethodChannel.MethodCallHandler, SentryOptions.BeforeBreadcrumbCallback, SentryOptions.BeforeSendCallback, EventProcessor, KeyTypeHandle {

    /**
     * Holds a helper that does not depend on variant, so it can be called without an instance.
     */
    companion object {
        /**
         * Returns the calling thread's cipher from CipherThreadLocal. Both a null value and an
         * IllegalStateException from the lookup surface as GeneralSecurityException, so callers
         * handle a single exception type.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun aesGcmSivCipher(): Cipher {
            try {
                val cipher = CipherThreadLocal.cipher.get()
                if (cipher == null) {
                    throw GeneralSecurityException("AES GCM SIV cipher is invalid.")
                }
                return cipher
            } catch (e: IllegalStateException) {
                throw GeneralSecurityException("AES GCM SIV cipher is not available or is invalid.", e)
            }
        }
    }

    /**
     * Returns false for any arguments and any variant; none of the five integers is read.
     */
    override fun handle(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
        return false
    }

    /**
     * Decodes a key template into Tink Parameters. Variant 2 is AES-GCM, 6 is AES-GCM-SIV, 10 is
     * ChaCha20-Poly1305, 14 is X-AES-GCM, and any other value falls through to XChaCha20-Poly1305.
     * A mismatched type URL throws IllegalArgumentException before any parsing, while protobuf
     * decoding errors become GeneralSecurityException with the parse exception as cause.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseParameters(serializedKeyData: SerializedKeyData): Parameters {
        when {
            (variant == 2) -> {
                val keyData = serializedKeyData.keyData
                if (keyData.getTypeUrl() != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesGcmProtoSerialization.parseParameters: " +
                            keyData.getTypeUrl()
                    )
                }
                var format: AesGcmParamsProto
                try {
                    // The empty extension registry means no protobuf extensions are recognised
                    // while decoding the format bytes.
                    format = AesGcmParamsProto.parseFrom(
                        keyData.getValue(),
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmParameters failed: ", e)
                }
                // Only version 0 passes; a template whose format carries version 1, for example,
                // is rejected before the builder is touched.
                if (format.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 parameters are accepted")
                }
                // Only the key size comes from the format message. IV and tag sizes are always the
                // builder defaults, so a template cannot select other values here.
                val builder = AesGcmParameters.builder()
                builder.setKeySizeBytes(format.getKeySize())
                builder.useDefaultIvSize()
                builder.useDefaultTagSize()
                // The variant comes from the template's output prefix type, not from the format
                // message, through the same codec that serializeParameters uses in the reverse
                // direction.
                builder.variant = GcmVariantCodec.toVariant(keyData.getOutputPrefixType())
                return builder.buildAesGcm()
            }
            (variant == 6) -> {
                val keyData = serializedKeyData.keyData
                if (keyData.getTypeUrl() != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesGcmSivProtoSerialization.parseParameters: " +
                            keyData.getTypeUrl()
                    )
                }
                var format: AesGcmSivKeyFormatProto
                try {
                    format = AesGcmSivKeyFormatProto.parseFrom(
                        keyData.getValue(),
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivParameters failed: ", e)
                }
                if (format.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 parameters are accepted")
                }
                // Unlike the AES-GCM branch, no IV or tag size is set; key size and variant are
                // the whole parameter set.
                val builder = AesGcmSivParameters.builder()
                builder.setKeySizeBytes(format.getKeySize())
                builder.variant = GcmSivVariantCodec.toVariant(keyData.getOutputPrefixType())
                return builder.build()
            }
            (variant == 10) -> {
                val keyData = serializedKeyData.keyData
                if (keyData.getTypeUrl() !=
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
            ) {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: " +
                            keyData.getTypeUrl()
                    )
                }
                try {
                    // The parsed message is discarded. Parsing here only confirms the bytes are
                    // well formed, since the resulting parameters take nothing but the variant.
                    ChaCha20Poly1305ParamsProto.parseFrom(
                        keyData.getValue(),
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Parameters failed: ", e)
                }
                // This local val shadows the class property variant for the rest of the branch, so
                // any later reads of variant here see the codec result, not the selector.
                val variant =
                    ChaChaVariantCodec.toVariant(keyData.getOutputPrefixType())
                return ChaCha20Poly1305Parameters(variant)
            }
            (variant == 14) -> {
                val keyData = serializedKeyData.keyData
                if (keyData.getTypeUrl() != "type.googleapis.com/google.crypto.tink.XAesGcmKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to XAesGcmProtoSerialization.parseParameters: " +
                            keyData.getTypeUrl()
                    )
                }
                var format: XAesGcmKeyFormatProto
                try {
                    format = XAesGcmKeyFormatProto.parseFrom(
                        keyData.getValue(),
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing XAesGcmParameters failed: ", e)
                }
                if (format.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 parameters are accepted")
                }
                val variant =
                    XAesGcmVariantCodec.toVariant(keyData.getOutputPrefixType())
                // The salt size is read from the params message nested inside the format,
                // mirroring how serializeParameters variant 13 nests it.
                return XAesGcmParameters.create(format.getParams().getSaltSize(), variant)
            }
            else -> {
                val keyData = serializedKeyData.keyData
                if (keyData.getTypeUrl() !=
                    "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
            ) {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseParameters: " +
                            keyData.getTypeUrl()
                    )
                }
                var format: XChaCha20Poly1305ParamsProto
                try {
                    format = XChaCha20Poly1305ParamsProto.parseFrom(
                        keyData.getValue(),
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException(
                        "Parsing XChaCha20Poly1305Parameters failed: ",
                        e,
                    )
                }
                // XChaCha20-Poly1305 checks the version, while the ChaCha20-Poly1305 branch above
                // does not.
                if (format.getVersion() != 0) {
                    throw GeneralSecurityException("Only version 0 parameters are accepted")
                }
                val variant =
                    XChaChaVariantCodec.toVariant(keyData.getOutputPrefixType())
                return XChaCha20Poly1305Parameters(variant)
            }
        }
    }

    /**
     * Turns a key object into a SerializedKey with SYMMETRIC material type. Variant 3 is AES-GCM,
     * 7 is AES-GCM-SIV, 11 is ChaCha20-Poly1305, 15 is X-AES-GCM, and any other value is
     * XChaCha20-Poly1305. Each branch casts the key with as, so passing the wrong key type throws
     * ClassCastException rather than GeneralSecurityException.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeKey(key: io.sentry.config.a_2): SerializedKey {
        when {
            (variant == 3) -> {
                val k1 = key as AesGcmKey
                // Of the five key branches, only AES-GCM validates its parameters before
                // serializing; a rejected parameter set stops here before any key bytes are read.
                GcmVariantCodec.validateParameters(k1.parameters)
                val builder = AesGcmKeyProto.newBuilder()
                // Raw secret bytes are taken with InsecureSecretKeyAccess and wrapped into a
                // ByteString spanning the whole array, offset 0 to its length.
                val bytes = k1.keyBytes.toByteArray(InsecureSecretKeyAccess.get())
                val keyValue = ByteString.copyFrom(bytes, 0, bytes.size)
                // copyOnWrite readies builder.instance for mutation, so the static setter that
                // follows writes into the builder's own message and not a shared one.
                builder.copyOnWrite()
                AesGcmKeyProto.setKeyValue(builder.instance as AesGcmKeyProto, keyValue)
                // The id requirement is passed through unchanged, and the output prefix type is
                // derived from the parameter variant with the same codec that parseKey uses to map
                // it back.
                return SerializedKey.create(
                    "type.googleapis.com/google.crypto.tink.AesGcmKey",
                    (builder.build() as AesGcmKeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    GcmVariantCodec.toOutputPrefixType(k1.parameters.variant),
                    k1.idRequirement,
                )
            }
            (variant == 7) -> {
                val k2 = key as AesGcmSivKey
                val builder = AesGcmSivKeyProto.newBuilder()
                val bytes = k2.keyBytes.toByteArray(InsecureSecretKeyAccess.get())
                val keyValue = ByteString.copyFrom(bytes, 0, bytes.size)
                builder.copyOnWrite()
                AesGcmSivKeyProto.setKeyValue(builder.instance as AesGcmSivKeyProto, keyValue)
                return SerializedKey.create(
                    "type.googleapis.com/google.crypto.tink.AesGcmSivKey",
                    (builder.build() as AesGcmSivKeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    GcmSivVariantCodec.toOutputPrefixType(k2.parameters.variant),
                    k2.idRequirement,
                )
            }
            (variant == 11) -> {
                val k3 = key as ChaCha20Poly1305Key
                val builder = ChaCha20Poly1305KeyProto.newBuilder()
                val bytes = k3.keyBytes.toByteArray(InsecureSecretKeyAccess.get())
                val keyValue = ByteString.copyFrom(bytes, 0, bytes.size)
                builder.copyOnWrite()
                ChaCha20Poly1305KeyProto.setKeyValue(builder.instance as ChaCha20Poly1305KeyProto, keyValue)
                return SerializedKey.create(
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key",
                    (builder.build() as ChaCha20Poly1305KeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    ChaChaVariantCodec.toOutputPrefixType(k3.parameters.variant),
                    k3.idRequirement,
                )
            }
            (variant == 15) -> {
                val k4 = key as XAesGcmKeyHolder
                val builder = XAesGcmKeyProto.newBuilder()
                val bytes = k4.keyBytes.toByteArray(InsecureSecretKeyAccess.get())
                val keyValue = ByteString.copyFrom(bytes, 0, bytes.size)
                builder.copyOnWrite()
                XAesGcmKeyProto.setKeyValue(builder.instance as XAesGcmKeyProto, keyValue)
                // X-AES-GCM additionally stores the salt size in a nested params message, which
                // parseKey variant 16 reads back through getParams().
                val paramsBuilder = XAesGcmParamsProto.newBuilder()
                val parameters = k4.parameters
                paramsBuilder.copyOnWrite()
                XAesGcmParamsProto.setSaltSize(paramsBuilder.instance as XAesGcmParamsProto, parameters.saltSizeBytes)
                val paramsProto = paramsBuilder.build() as XAesGcmParamsProto
                // A second copyOnWrite precedes the second direct mutation of builder.instance,
                // keeping the one-call-before-each-setter pattern.
                builder.copyOnWrite()
                XAesGcmKeyProto.setParams(builder.instance as XAesGcmKeyProto, paramsProto)
                // Version is never set in any key branch, so it stays at the protobuf default of
                // 0, which the parseKey version checks accept.
                return SerializedKey.create(
                    "type.googleapis.com/google.crypto.tink.XAesGcmKey",
                    (builder.build() as XAesGcmKeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    XAesGcmVariantCodec.toOutputPrefixType(parameters.variant),
                    k4.idRequirement,
                )
            }
            else -> {
                val k5 = key as XChaCha20Poly1305Key
                val builder = XChaCha20Poly1305KeyProto.newBuilder()
                val bytes = k5.keyBytes.toByteArray(InsecureSecretKeyAccess.get())
                val keyValue = ByteString.copyFrom(bytes, 0, bytes.size)
                builder.copyOnWrite()
                XChaCha20Poly1305KeyProto.setKeyValue(builder.instance as XChaCha20Poly1305KeyProto, keyValue)
                return SerializedKey.create(
                    "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key",
                    (builder.build() as XChaCha20Poly1305KeyProto).toByteString(),
                    KeyMaterialType.SYMMETRIC,
                    XChaChaVariantCodec.toOutputPrefixType(k5.parameters.variant),
                    k5.idRequirement,
                )
            }
        }
    }

    /**
     * Variant 27 builds a RawKeyHolder from a validated serialized key. Any other variant asks the
     * global KeyManagerRegistry for an Aead key manager by type URL and pairs the resulting
     * primitive with its output prefix bytes.
     */
    @Throws(GeneralSecurityException::class)
    override fun constructPrimitive(key: io.sentry.config.a_2): Any {
        when {
            (variant == 27) -> {
                // Used as a statement, this cast smart-casts key to SerializedKeyHolder for the
                // next two lines; a different runtime type throws ClassCastException.
                key as SerializedKeyHolder
                KeyTypeValidator.validate(key.serializedKey)
                return RawKeyHolder(key.keyBytes.toByteArray(InsecureSecretKeyAccess.get()), key.idRequirement)
            }
            else -> {
                val keyHolder = key as KeyRecord
                val serializedKey = keyHolder.serializedKey
                // Access is checked on the serialized key before the registry is asked for a
                // manager or primitive.
                KeyRecord.checkAccess(serializedKey)
                val primitive = KeyManagerRegistry.global
                    .getKeyManager(Aead::class.java, serializedKey.typeUrl)
                    .getPrimitive(serializedKey.value)
                val outputPrefixType = serializedKey.outputPrefixType
                // This reads the same serializedKey property again, so current and serializedKey
                // refer to the key the primitive was built from.
                val current = keyHolder.serializedKey
                // Prefix bytes by output prefix type: TINK, LEGACY, RAW, CRUNCHY.
                val prefix: ByteArray = when (outputPrefixType.ordinal) {
                    // The switch uses the enum ordinal, not the protobuf number. Ordinals 2 and 4
                    // both produce the legacy prefix, ordinal 3 produces an empty prefix, and
                    // ordinal 0 or anything above 4 throws, reporting getNumber in the message.
                    1 -> OutputPrefixCodec.tinkPrefix(current.idRequirement).toByteArray()
                    2 -> OutputPrefixCodec.legacyPrefix(current.idRequirement).toByteArray()
                    3 -> OutputPrefixCodec.EMPTY_PREFIX.toByteArray()
                    4 -> OutputPrefixCodec.legacyPrefix(current.idRequirement).toByteArray()
                    else -> throw GeneralSecurityException(
                        "unknown output prefix type " + outputPrefixType.getNumber()
                    )
                }
                // Bundles the primitive with its prefix type and prefix bytes, so callers can
                // match ciphertext prefixes without recomputing them.
                return KeyPrimitiveEntry(primitive, outputPrefixType, prefix)
            }
        }
    }

    /**
     * Encodes Parameters as a KeyTemplate-backed SerializedKeyData. Variant 1 is AES-GCM, 5 is
     * AES-GCM-SIV, 9 is ChaCha20-Poly1305, 13 is X-AES-GCM, and any other value is
     * XChaCha20-Poly1305. Each branch is the counterpart of a parseParameters branch for the same
     * type URL.
     */
    @Throws(GeneralSecurityException::class)
    override fun serializeParameters(parameters: Parameters): SerializedKeyData {
        when {
            (variant == 1) -> {
                val keyParams = parameters as AesGcmParameters
                // Invalid AES-GCM parameters are rejected here, before any template is built; the
                // other branches do no such check.
                GcmVariantCodec.validateParameters(keyParams)
                val keyData = KeyTemplate.newBuilder()
                keyData.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmKey")
                val format = AesGcmParamsProto.newBuilder()
                format.copyOnWrite()
                AesGcmParamsProto.setKeySize(format.instance as AesGcmParamsProto, keyParams.keySizeBytes)
                // The template value holds the serialized format message, and parseParameters
                // decodes exactly these bytes.
                keyData.setValue((format.build() as AesGcmParamsProto).toByteString())
                keyData.setOutputPrefixType(GcmVariantCodec.toOutputPrefixType(keyParams.variant))
                return SerializedKeyData.create(keyData.build())
            }
            (variant == 5) -> {
                val keyParams = parameters as AesGcmSivParameters
                val keyData = KeyTemplate.newBuilder()
                keyData.setTypeUrl("type.googleapis.com/google.crypto.tink.AesGcmSivKey")
                val format = AesGcmSivKeyFormatProto.newBuilder()
                val keySize = keyParams.keySizeBytes
                format.copyOnWrite()
                AesGcmSivKeyFormatProto.setKeySize(format.instance as AesGcmSivKeyFormatProto, keySize)
                keyData.setValue((format.build() as AesGcmSivKeyFormatProto).toByteString())
                keyData.setOutputPrefixType(GcmSivVariantCodec.toOutputPrefixType(keyParams.variant))
                return SerializedKeyData.create(keyData.build())
            }
            (variant == 9) -> {
                val keyParams = parameters as ChaCha20Poly1305Parameters
                val keyData = KeyTemplate.newBuilder()
                keyData.setTypeUrl("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")
                // ChaCha20-Poly1305 parameters carry nothing but the variant, so the default
                // params instance stands in as the format, and the output prefix type holds the
                // only information.
                keyData.setValue(ChaCha20Poly1305ParamsProto.getDefaultInstance().toByteString())
                keyData.setOutputPrefixType(ChaChaVariantCodec.toOutputPrefixType(keyParams.variant))
                return SerializedKeyData.create(keyData.build())
            }
            (variant == 13) -> {
                val keyParams = parameters as XAesGcmParameters
                val keyData = KeyTemplate.newBuilder()
                keyData.setTypeUrl("type.googleapis.com/google.crypto.tink.XAesGcmKey")
                val format = XAesGcmKeyFormatProto.newBuilder()
                val paramsBuilder = XAesGcmParamsProto.newBuilder()
                val saltSize = keyParams.saltSizeBytes
                paramsBuilder.copyOnWrite()
                XAesGcmParamsProto.setSaltSize(paramsBuilder.instance as XAesGcmParamsProto, saltSize)
                val paramsProto = paramsBuilder.build() as XAesGcmParamsProto
                format.copyOnWrite()
                // The salt size sits two levels deep, inside params inside the key format, so
                // parseParameters variant 14 has to read it through getParams().
                XAesGcmKeyFormatProto.setParams(format.instance as XAesGcmKeyFormatProto, paramsProto)
                keyData.setValue((format.build() as XAesGcmKeyFormatProto).toByteString())
                keyData.setOutputPrefixType(XAesGcmVariantCodec.toOutputPrefixType(keyParams.variant))
                return SerializedKeyData.create(keyData.build())
            }
            else -> {
                val keyParams = parameters as XChaCha20Poly1305Parameters
                val keyData = KeyTemplate.newBuilder()
                keyData.setTypeUrl("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")
                // As with ChaCha20-Poly1305, the format bytes are a default instance, and only the
                // output prefix type distinguishes variants.
                keyData.setValue(XChaCha20Poly1305ParamsProto.getDefaultInstance().toByteString())
                keyData.setOutputPrefixType(XChaChaVariantCodec.toOutputPrefixType(keyParams.variant))
                return SerializedKeyData.create(keyData.build())
            }
        }
    }

    /**
     * Returns whatever sanitizeBreadcrumb yields. Under the Sentry callback contract a null return
     * drops the breadcrumb, and this callback does not consult AppLogBreadcrumbs.enabled.
     */
    override fun execute(breadcrumb: Breadcrumb, hint: Hint): Breadcrumb? {
        return AppLogBreadcrumbs.sanitizeBreadcrumb(breadcrumb)
    }

    /**
     * Variant 21 serves the crash-report channel; any other variant serves the secure-window and
     * clipboard channel. Each handled method answers with exactly one success, error or
     * notImplemented call and then returns.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when {
            (variant == 21) -> {
                when (call.method) {
                "takeCrashEvents" -> {
                    // Locking on the same object as the event callback's writer keeps a
                    // read-and-delete from interleaving with an append.
                    val events: List<String> = synchronized(AppLogBreadcrumbs.INSTANCE) {
                        val context = AppLogBreadcrumbs.appContext
                        if (context == null) {
                            emptyList()
                        } else {
                            val file = File(context.filesDir, "quillo-crash-notices.jsonl")
                            if (!file.exists()) {
                                emptyList()
                            } else {
                                try {
                                    // Blank lines are dropped, so a stray empty line never reaches
                                    // the caller as an event.
                                    val lines = file.readLines().filter { !it.isBlank() }
                                    // The delete result is not checked; the lines read are
                                    // returned even if the file could not be removed.
                                    file.delete()
                                    lines
                                } catch (e: Throwable) {
                                    emptyList()
                                }
                            }
                        }
                    }
                    result.success(events)
                    return
                }
                "stop" -> {
                    // The flag is cleared before Sentry closes, so any event that reaches the
                    // event callback during or after shutdown is dropped.
                    AppLogBreadcrumbs.enabled = false
                    if (Sentry.isEnabled()) {
                        Sentry.close()
                    }
                    result.success(null)
                    return
                }
                "start" -> {
                    // A missing argument map, a non-string dsn or a blank dsn answers false
                    // without changing the enabled flag or Sentry state.
                    val dict = call.arguments as? Map<*, *>
                    val dsn = dict?.get("dsn") as? String
                    if (dsn == null || dsn.isBlank()) {
                        result.success(
                            false,
                        )
                        return
                    }
                    val release =
                        dict?.get("release") as? String
                    val dist = dict?.get("dist") as? String
                    val environment =
                        dict?.get("environment") as? String
                    // Without an application context nothing is enabled and the answer is false.
                    val appCtx = AppLogBreadcrumbs.appContext
                    var started = false
                    if (appCtx != null) {
                        // The flag is set before initialization and is not reset if init throws,
                        // so it can stay true while the answer is false.
                        AppLogBreadcrumbs.enabled = true
                        started = true
                        // When Sentry is already running, no new init happens and the answer is
                        // true, so a different dsn, release, dist or environment in this call has
                        // no effect.
                        if (!Sentry.isEnabled()) {
                            try {
                                SentryAndroid.init(
                                    appCtx,
                                    SentryConfigurer(
                                        dsn,
                                        release,
                                        dist,
                                        environment,
                                        appCtx,
                                    ),
                                )
                                // The answer reflects whether Sentry actually came up after init,
                                // not merely that init returned.
                                started = Sentry.isEnabled()
                            } catch (e: Throwable) {
                                started = false
                                // Only the exception's class name is logged; its message is not
                                // included.
                                Log.w(
                                    "Quillo",
                                    "crash reports: start failed (" +
                                        e.javaClass.simpleName +
                                        ")",
                                )
                            }
                        }
                    }
                    result.success(
                        started,
                    )
                    return
                }
                "addBreadcrumb" -> {
                    // A breadcrumb is added only while Sentry is enabled and the text is
                    // non-blank. Otherwise the call is silently ignored, and the caller still gets
                    // success.
                    val text = call.arguments as? String
                    if (Sentry.isEnabled() && !text.isNullOrBlank()) {
                        val breadcrumb = Breadcrumb()
                        breadcrumb.category = "app.log"
                        breadcrumb.type = "default"
                        breadcrumb.level = SentryLevel.INFO
                        breadcrumb.message = text
                        Sentry.addBreadcrumb(breadcrumb)
                    }
                    result.success(null)
                    return
                }
                "discardPending" -> {
                    // Pending data is removed only while Sentry is not running, so files Sentry
                    // may be using are left alone. The caller gets success either way.
                    val context = AppLogBreadcrumbs.appContext
                    if (context != null && !Sentry.isEnabled()) {
                        val sentryDir = File(context.cacheDir, "sentry")
                        // Walking bottom-up deletes files before their parent directories, since a
                        // directory has to be empty before it can be deleted. A file that no
                        // longer exists counts as gone even when delete returns false.
                        sentryDir.walkBottomUp().fold(true) { allGone, file ->
                            val goneNow = file.delete() || !file.exists()
                            allGone && goneNow
                        }
                    }
                    result.success(null)
                    return
                }
                else -> {
                    result.notImplemented()
                    return
                }
            }
            }

            else -> {
                when (call.method) {
                "setSecure" -> {
                    val secure =
                        call.arguments as? Boolean
                    if (secure == null) {
                        result.error(
                            "bad_args",
                            "bool expected",
                            null,
                        )
                        return
                    }
                    // The lock flag is stored even when no live activity is available, so the
                    // state is recorded before any window update is attempted.
                    SecureWindowState.isLocked = secure
                    val activityRef =
                        SecureWindowState.activityRef
                    if (activityRef != null) {
                        val ctx =
                            activityRef.get()
                        // The runnable is posted only to an activity that is still referenced, not
                        // finishing and not destroyed. runOnUiThread runs it right away when
                        // already on the UI thread and queues it otherwise.
                        if (ctx != null &&
                            !ctx.isFinishing &&
                            !ctx.isDestroyed
                        ) {
                            ctx.runOnUiThread(SecureWindowRunnable(0, ctx))
                        }
                    }
                    result.success(null)
                    return
                }
                "copySensitive" -> {
                    val text = call.arguments as? String
                    val ctx =
                        SecureWindowState.activityRef
                            ?.get()
                    // Both text and a referenced activity are required. Unlike setSecure, this
                    // does not check whether the activity is finishing or destroyed.
                    if (text == null || ctx == null) {
                        result.error(
                            "bad_args",
                            "text and activity expected",
                            null,
                        )
                        return
                    }
                    try {
                        val clipboard =
                            ctx.getSystemService(
                                Context.CLIPBOARD_SERVICE,
                            ) as ClipboardManager
                        // The clip label is an empty string, and only the text content is placed
                        // on the clipboard.
                        val clip =
                            ClipData.newPlainText("", text)
                        val extras =
                            PersistableBundle()
                        // This platform extra marks the clip as sensitive, which Android uses to
                        // hide the content from clipboard previews.
                        extras.putBoolean(
                            "android.content.extra.IS_SENSITIVE",
                            true,
                        )
                        clip.description.extras = extras
                        clipboard.setPrimaryClip(clip)
                        result.success(null)
                    } catch (e: Exception) {
                        // Any exception, such as a failed system-service cast, is reported as
                        // clipboard_failed with its message, which may be null.
                        result.error(
                            "clipboard_failed",
                            e.message,
                            null,
                        )
                    }
                    return
                }
                else -> {
                    result.notImplemented()
                    return
                }
            }
            }

        }
    }

    /**
     * Drops every event while reporting is disabled or when the event is not a crash. Otherwise it
     * strips identity fields, redacts text, trims breadcrumbs, and records a compact notice
     * locally before returning the event to Sentry.
     */
    override fun execute(event: SentryEvent, hint: Hint): SentryEvent? {
        return if ((!AppLogBreadcrumbs.enabled) || (!event.isCrashed())) {
            null
        } else {
            event.user = null
            event.request = null
            event.serverName = null
            // A fresh Message replaces the original, and only formatted and message are copied
            // after redaction, so any other fields of the old message, such as params, are not
            // carried over.
            event.message =
                event.message?.let {
                    Message().apply {
                        formatted = it.formatted?.let(PiiRedactor::redact)
                        message = it.message?.let(PiiRedactor::redact)
                    }
                }
            event.exceptions?.forEach { ex ->
                ex.value = ex.value?.let(PiiRedactor::redact)
                ex.mechanism?.let { mechanism ->
                    mechanism.data?.let { data ->
                        mechanism.data = HashMap(PiiRedactor.redactMap(data))
                    }
                }
            }
            // The redacted copy is built first; then every original key is removed over a snapshot
            // list before the redacted entries are set. This keeps the map from being modified
            // while it is iterated.
            event.extras?.let { bag ->
                val scrubbed = PiiRedactor.redactMap(bag)
                bag.keys.toList().forEach { event.removeExtra(it) }
                scrubbed.forEach { (k, v) -> event.setExtra(k, v) }
            }
            // Tag keys judged sensitive are removed outright, and other non-null values are
            // redacted in place. Iterating over a snapshot of the keys avoids modifying the map
            // during iteration.
            event.tags?.let { tags ->
                tags.keys.toList().forEach { k ->
                    val v = tags[k]
                    when {
                        PiiRedactor.isSensitiveKey(k) -> event.removeTag(k)
                        v != null -> event.setTag(k, PiiRedactor.redact(v))
                    }
                }
            }
            // Device name and id are cleared, and the app's deviceAppHash is cleared on the next
            // line, when those contexts are present.
            event.contexts.device?.run {
                name = null
                id = null
            }
            event.contexts.app?.deviceAppHash = null
            // Null results of sanitizing are dropped before trimming. For example, 45 breadcrumbs
            // of which 5 sanitize to null leave 40, and takeLast keeps the final 30.
            event.breadcrumbs =
                event.breadcrumbs
                    ?.mapNotNull { AppLogBreadcrumbs.sanitizeBreadcrumb(it) }
                    ?.takeLast(30)
                    ?.toMutableList()
            // The same lock as takeCrashEvents, so appending a notice cannot race with the
            // reader's read-and-delete.
            synchronized(AppLogBreadcrumbs.INSTANCE) {
                AppLogBreadcrumbs.appContext?.let { appCtx ->
                    try {
                        val exceptionValues = JSONArray()
                        event.exceptions?.forEach { ex ->
                            val stackFrames = JSONArray()
                            // Each frame keeps only module, package, function, instruction address
                            // and in_app, where a null in-app flag is written as false.
                            ex.stacktrace?.frames?.forEach { fr ->
                                stackFrames.put(
                                    JSONObject().apply {
                                        fr.module?.let { put("module", it) }
                                        fr.getPackage()?.let { put("package", it) }
                                        fr.function?.let { put("function", it) }
                                        fr.instructionAddr?.let { put("instruction_addr", it) }
                                        put("in_app", fr.isInApp() == true)
                                    },
                                )
                            }
                            exceptionValues.put(
                                JSONObject().apply {
                                    ex.type?.let { put("type", it) }
                                    ex.value?.let { put("value", it) }
                                    put("stacktrace", JSONObject().put("frames", stackFrames))
                                    // Every recorded exception is marked unhandled, whatever its
                                    // original mechanism said.
                                    put("mechanism", JSONObject().put("handled", false))
                                },
                            )
                        }
                        val line =
                            JSONObject().apply {
                                put("event_id", event.eventId.toString())
                                event.release?.let { put("release", it) }
                                // The event timestamp is formatted with Sentry's DateUtils, so the
                                // line uses the same timestamp format as Sentry events.
                                put("timestamp", DateUtils.getTimestamp(event.timestamp))
                                put("exception", JSONObject().put("values", exceptionValues))
                            }.toString()
                        val file = File(appCtx.filesDir, "quillo-crash-notices.jsonl")
                        // The file keeps at most five notices. For example, with 7 prior lines the
                        // last 4 are kept and the new line is appended, and the whole file is
                        // rewritten with a trailing newline.
                        val prior = if (file.exists()) file.readLines() else emptyList()
                        file.writeText((prior.takeLast(4) + line).joinToString("\n") + "\n")
                    } catch (_: Throwable) {
                    }
                }
            }
            // The redacted event is what Sentry goes on to send.
            event
        }
    }

    /**
     * Rebuilds a typed key from a SerializedKey. Variant 0 is AES-EAX, 4 is AES-GCM, 8 is
     * AES-GCM-SIV, 12 is ChaCha20-Poly1305, 16 is X-AES-GCM, and any other value is
     * XChaCha20-Poly1305. A wrong type URL throws IllegalArgumentException. Only protobuf parse
     * errors are caught and rethrown as GeneralSecurityException without the cause; version and
     * size errors propagate as thrown.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(serializedKey: SerializedKey): io.sentry.config.a_2 {
        when {
            (variant == 0) -> {
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesEaxKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesEaxProtoSerialization.parseKey"
                    )
                }
                try {
                    val proto = AesEaxKeyProto.parseFrom(
                        serializedKey.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = AesEaxParameters.builder()
                    // Key size is the stored key's byte length, so a 32-byte key value yields 32.
                    // The IV size comes from the stored params, and the tag size uses the default.
                    builder.setKeySizeBytes(proto.getKeyValue().size())
                    builder.setIvSizeBytes(proto.getParams().getIvSize())
                    builder.useDefaultTagSize()
                    builder.variant = EaxVariantCodec.toVariant(
                        serializedKey.outputPrefixType
                    )
                    val parameters = builder.buildAesEax()
                    // Fields are first reset to null and the parameters set, then the key bytes
                    // and id requirement are filled in before the typed build call.
                    val creator = KeyCreator(1)
                    creator.keyBytes = null
                    creator.idRequirement = null
                    creator.parameters = parameters
                    val bytes = proto.getKeyValue().toByteArray()
                    creator.keyBytes = SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get())
                    creator.idRequirement = serializedKey.idRequirement
                    return creator.buildAesEaxKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesEaxKey failed")
                }
            }
            (variant == 4) -> {
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesGcmProtoSerialization.parseKey"
                    )
                }
                try {
                    val proto = AesGcmKeyProto.parseFrom(
                        serializedKey.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = AesGcmParameters.builder()
                    // The key size again comes from the key value length, while IV and tag sizes
                    // use defaults. This matches parseParameters variant 2, so both paths agree
                    // for the same key size.
                    builder.setKeySizeBytes(proto.getKeyValue().size())
                    builder.useDefaultIvSize()
                    builder.useDefaultTagSize()
                    builder.variant = GcmVariantCodec.toVariant(
                        serializedKey.outputPrefixType
                    )
                    val parameters = builder.buildAesGcm()
                    val creator = KeyCreator(2)
                    creator.keyBytes = null
                    creator.idRequirement = null
                    creator.parameters = parameters
                    val bytes = proto.getKeyValue().toByteArray()
                    creator.keyBytes = SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get())
                    creator.idRequirement = serializedKey.idRequirement
                    return creator.buildAesGcmKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmKey failed")
                }
            }
            (variant == 8) -> {
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to AesGcmSivProtoSerialization.parseKey"
                    )
                }
                try {
                    val proto = AesGcmSivKeyProto.parseFrom(
                        serializedKey.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val builder = AesGcmSivParameters.builder()
                    // AES-GCM-SIV parameters take just the key size from the byte length and the
                    // variant from the prefix type.
                    builder.setKeySizeBytes(proto.getKeyValue().size())
                    builder.variant = GcmSivVariantCodec.toVariant(
                        serializedKey.outputPrefixType
                    )
                    val parameters = builder.build()
                    val creator = KeyCreator(3)
                    creator.keyBytes = null
                    creator.idRequirement = null
                    creator.parameters = parameters
                    val bytes = proto.getKeyValue().toByteArray()
                    creator.keyBytes = SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get())
                    creator.idRequirement = serializedKey.idRequirement
                    return creator.buildAesGcmSivKey()
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing AesGcmSivKey failed")
                }
            }
            (variant == 12) -> {
                if (serializedKey.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key"
            ) {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey"
                    )
                }
                try {
                    val proto = ChaCha20Poly1305KeyProto.parseFrom(
                        serializedKey.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // ChaCha20-Poly1305 needs no parameters builder; the variant and key bytes go
                    // straight to create.
                    val variant =
                        ChaChaVariantCodec.toVariant(
                            serializedKey.outputPrefixType
                        )
                    val bytes = proto.getKeyValue().toByteArray()
                    return ChaCha20Poly1305Key.create(
                        variant,
                        SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get()),
                        serializedKey.idRequirement,
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
                }
            }
            (variant == 16) -> {
                if (serializedKey.typeUrl != "type.googleapis.com/google.crypto.tink.XAesGcmKey") {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to XAesGcmProtoSerialization.parseKey"
                    )
                }
                try {
                    val proto = XAesGcmKeyProto.parseFrom(
                        serializedKey.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    // Exactly 32 bytes are required, so a version-0 key carrying 16 bytes is still
                    // rejected here, before any parameters are built.
                    if (proto.getKeyValue().size() != 32) {
                        throw GeneralSecurityException("Only 32 byte key size is accepted")
                    }
                    val variant =
                        XAesGcmVariantCodec.toVariant(
                            serializedKey.outputPrefixType
                        )
                    // The salt size is read from the params nested in the key, which serializeKey
                    // variant 15 writes.
                    val parameters = XAesGcmParameters.create(
                        proto.getParams().getSaltSize(),
                        variant,
                    )
                    val bytes = proto.getKeyValue().toByteArray()
                    return XAesGcmKeyHolder.create(
                        parameters,
                        SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get()),
                        serializedKey.idRequirement,
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing XAesGcmKey failed")
                }
            }
            else -> {
                // Reached for every variant not matched above, so an unexpected selector parses as
                // XChaCha20-Poly1305.
                if (serializedKey.typeUrl !=
                    "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
            ) {
                    throw IllegalArgumentException(
                        "Wrong type URL in call to XChaCha20Poly1305ProtoSerialization.parseKey"
                    )
                }
                try {
                    val proto = XChaCha20Poly1305KeyProto.parseFrom(
                        serializedKey.value,
                        ExtensionRegistryLite.getEmptyRegistry(),
                    )
                    if (proto.getVersion() != 0) {
                        throw GeneralSecurityException("Only version 0 keys are accepted")
                    }
                    val variant =
                        XChaChaVariantCodec.toVariant(
                            serializedKey.outputPrefixType
                        )
                    // The key bytes are copied out of the protobuf and wrapped as SecretBytes,
                    // with the serialized id requirement carried into the key.
                    val bytes = proto.getKeyValue().toByteArray()
                    return XChaCha20Poly1305Key.create(
                        variant,
                        SecretBytes.copyFrom(bytes, InsecureSecretKeyAccess.get()),
                        serializedKey.idRequirement,
                    )
                } catch (e: InvalidProtocolBufferException) {
                    throw GeneralSecurityException("Parsing XChaCha20Poly1305Key failed")
                }
            }
        }
    }
}
