/*
 * Adapts one stored `delegate` object to many unrelated interfaces, and each method casts
 * `delegate` to the one type it needs, so only the methods matching the delegate's runtime type
 * can be called. The cast fails for the others. The largest role is an in-memory object writer:
 * `delegate` is an `ArrayDeque` used as a stack. `beginObject`/`beginArray` push empty containers,
 * `name` pushes a pending key, and `pushValue` attaches each value to the top.
 * `endObject`/`endArray` pop a finished container into its parent. `writeValue` maps arbitrary
 * objects onto these calls by runtime type, recursing through `writeCollection` and `writeMap`.
 * The other methods forward to a text `Layout`, a streaming period, Sentry options, a host binding
 * or a localizer held in the same field.
 */
package app.writer

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.text.Layout
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.SparseArray
import android.view.PointerIcon

import audio.AudioEventRunnable
import audio.AudioRenderer

import billing.BillingConverter
import billing.BillingResponse

import bindings.HostBinding

import channels.EventSink
import channels.EventStreamHandler
import channels.MessageCodec

import common.AppLog
import common.Host

import dash.SegmentIndex

import dates.DateFormats

import flow.DataCollector
import flow.DataFlow

import io.sentry.Breadcrumb
import io.sentry.ILogger
import io.sentry.IVersionDetector
import io.sentry.JsonSerializable
import io.sentry.NoOpLogger
import io.sentry.ObjectWriter
import io.sentry.SentryIntegrationPackageStorage
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.BuildInfoProvider
import io.sentry.android.core.EmptySecureContentProvider
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.replay.util.TextLayout
import io.sentry.cache.tape.ObjectQueue
import io.sentry.protocol.SdkInfo
import io.sentry.transport.n_2
import io.sentry.util.JsonSerializationUtils
import io.sentry.util.LazyEvaluator

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.net.InetAddress
import java.net.URI
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicIntegerArray

import localization.Localizer

import manifest.RangedUri

import media.MediaConstants
import media.TrackGroup

import messaging.MessageChannel

import meta.Metadata

import platform.SimpleMap

import purchases.PurchaseCallbackApi
import purchases.PurchasesUpdate
import purchases.ReplyCallback
import purchases.ReplyHandler

import results.ResultSink

import source.Loader
import source.LoaderCallback
import source.TrackGroupArray

import state.StateChange
import state.StateHolder

import streaming.BufferSettings
import streaming.StreamingPeriod

import support.Values

import transform.MappingCollector

import ui.CursorView

/**
 * State is tracked using a stack of [ArrayList] (for arrays) and [HashMap] (for objects).
 * Primitive values are added to the top container immediately. When an object field name is
 * pending, a [String] sentinel is placed on the stack so that the next value can be associated
 * with that key via [pushValue].
 */
public class JsonStackWriter(
    @JvmField public var delegate: Any?
) :
    SegmentIndex,
    LoaderCallback,
    DataFlow,
    EventStreamHandler,
    IVersionDetector,
    TextLayout,
    ObjectQueue.Converter<Breadcrumb>,
    ObjectWriter {

    /**
     * The kind number picks which delegate the writer starts with. Kinds 16, 23, 26 and 27 each
     * build a specific object, and any other value, including 0 or a negative number, falls back
     * to `BufferSettings(5, 1.0f, false)`.
     */
    constructor(kind: Int) : this(
        when (kind) {
            16 -> SparseArray<Any>()
            23 -> BuildInfoProvider(NoOpLogger.getInstance())
            26 -> LazyEvaluator(io.sentry.android.core.cache.a_2(3))
            27 -> n_2()
            else -> BufferSettings(5, 1.0f, false)
        }
    )

    /**
     * Leaves `delegate` null. Only `getSdkInfo` handles null by filling it in, and every other
     * casting method fails on a null delegate.
     */
    constructor() : this(null)

    public companion object {

        /** Digits, '#' and '*'. */
        @JvmStatic
        fun isDialPadKey(c: Int): Boolean = c in 48..57 || c == 35 || c == 42

        // Trims surrounding whitespace and then parses a base-10 `Long`. For example " 42 " gives
        // 42. "4.2", an empty string or a value beyond the `Long` range throws
        // `NumberFormatException`, and that becomes null.
        @JvmStatic
        fun ofType(n: String): Long? =
            try {
                n.trim().toLong()
            } catch (e: NumberFormatException) {
                null
            }

        // Units are binary multiples of 1024, and only upper-case suffixes match. For example
        // "2MB" becomes 2 * 1024 * 1024 = 2097152, while "2mb" or a bare "2" returns null.
        @JvmStatic
        fun parseSize(value: String): Long? {
            val v = value.trim()
            return try {
                when {
                    // "GB", "MB" and "KB" must be tested before the plain "B" branch because they
                    // also end with "B". Only the outer string is trimmed, so "2 MB" leaves "2 "
                    // before the suffix, fails to parse and returns null.
                    v.endsWith("GB") -> v.substring(0, v.length - 2).toLong() * 1024L * 1024 * 1024
                    v.endsWith("MB") -> v.substring(0, v.length - 2).toLong() * 1024L * 1024
                    v.endsWith("KB") -> v.substring(0, v.length - 2).toLong() * 1024
                    v.endsWith("B") -> v.substring(0, v.length - 1).toLong()
                    else -> null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }

        // Converts a duration string to milliseconds as a `Double`. "0" is the only unitless value
        // accepted. For example "1.5s" gives 1500.0, "250us" gives 0.25 and "10" gives null.
        @JvmStatic
        fun parseMillis(value: String): Double? {
            val v = value.trim()
            return try {
                when {
                    v == "0" -> 0.0
                    // "ms", "ns" and "us" are checked ahead of the single "s" branch, since each
                    // of them also ends with "s" and would otherwise be read as seconds.
                    v.endsWith("ms") -> v.substring(0, v.length - 2).toDouble()
                    v.endsWith("ns") -> v.substring(0, v.length - 2).toDouble() / 1_000_000.0
                    v.endsWith("us") -> v.substring(0, v.length - 2).toDouble() / 1_000.0
                    v.endsWith("s") -> v.substring(0, v.length - 1).toDouble() * 1_000.0
                    else -> null
                }
            } catch (e: NumberFormatException) {
                null
            }
        }

        @JvmStatic
        fun fromCode(code: Int): JsonStackWriter = JsonStackWriter(Holders.wrap(Values.from(code)))
    }

    /**
     * The segment-index methods describe one segment numbered 0. That segment starts at time 0 and
     * lasts the whole period (`getDurationUs` returns `periodDurationUs`). `getSegmentUrl` returns
     * the delegate itself for any segment number.
     */
    override fun getFirstSegmentNum(): Long = 0L

    /**
     * Reports the request on behalf of the period, not the loader passed in, so the period's
     * callback always receives the period as the source.
     */
    override fun onContinueLoadingRequested(source: Loader) {
        val period = delegate as StreamingPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    override fun from(bytes: ByteArray): Breadcrumb? {
        // The cast sits outside the try block. A delegate that is not `SentryOptions` therefore
        // throws to the caller instead of being logged and turned into null.
        val options = delegate as SentryOptions
        return try {
            // Reads with the same charset toStream writes with. Any failure is logged and yields null
            // instead of propagating.
            BufferedReader(InputStreamReader(ByteArrayInputStream(bytes), Charsets.UTF_8)).use { reader ->
                options.serializer.deserialize(reader, Breadcrumb::class.java) as Breadcrumb
            }
        } catch (e: Throwable) {
            options.logger.log(SentryLevel.ERROR, e, "Error reading entity from scope cache")
            null
        }
    }

    /**
     * The nullable overload stores a null `Boolean` as an explicit null entry, the same as
     * `nullValue`.
     */
    override fun value(b: Boolean?): ObjectWriter = apply { pushValue(b) }

    override fun getSegmentCount(periodDurationUs: Long): Long = 1L
    override fun getIndent(): String? = null
    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long = 1L
    override fun getLineBottom(line: Int): Int = (delegate as Layout).getLineBottom(line)

    override fun getLineLeft(line: Int): Float {
        val l = delegate as Layout
        // When a positive ellipsized width is narrower than the layout, lines start at 0. For
        // example, with width 300 and ellipsizedWidth 200, the left edge is 0 and the right edge is 200.
        return if (l.ellipsizedWidth in 1..<l.width) 0f else l.getLineLeft(line)
    }

    /**
     * State changes are ignored here, and `onRemoved` is likewise a no-op.
     */
    fun onChanged(state: StateChange) {
    }

    // Cursor names map to system pointer icon types; the table is built once and shared.
    fun updatePointerIcon(theme: String) {
        // The delegate must be a `Host` whose `target` is a `CursorView`, or the casts throw
        // before any icon is chosen.
        val host = delegate as Host
        val view = host.target as CursorView

        // The name table is created on the first call only and stored in `Host.pointerIconTypes`.
        // Several names share one system type, for example "move" and "allScroll", or "forbidden"
        // and "noDrop". An unknown name falls back to the arrow, which is the same result as
        // "basic".
        val pointerIcon = (Host.pointerIconTypes ?: SimpleMap(0).apply {
                put("alias", PointerIcon.TYPE_ALIAS)
                put("allScroll", PointerIcon.TYPE_ALL_SCROLL)
                put("basic", PointerIcon.TYPE_ARROW)
                put("cell", PointerIcon.TYPE_CELL)
                put("click", PointerIcon.TYPE_HAND)
                put("contextMenu", PointerIcon.TYPE_CONTEXT_MENU)
                put("copy", PointerIcon.TYPE_COPY)
                put("forbidden", PointerIcon.TYPE_NO_DROP)
                put("grab", PointerIcon.TYPE_GRAB)
                put("grabbing", PointerIcon.TYPE_GRABBING)
                put("help", PointerIcon.TYPE_HELP)
                put("move", PointerIcon.TYPE_ALL_SCROLL)
                put("none", PointerIcon.TYPE_NULL)
                put("noDrop", PointerIcon.TYPE_NO_DROP)
                put("precise", PointerIcon.TYPE_CROSSHAIR)
                put("text", PointerIcon.TYPE_TEXT)
                put("resizeColumn", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
                put("resizeDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
                put("resizeDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
                put("resizeDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
                put("resizeLeft", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
                put("resizeLeftRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
                put("resizeRight", PointerIcon.TYPE_HORIZONTAL_DOUBLE_ARROW)
                put("resizeRow", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
                put("resizeUp", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
                put("resizeUpDown", PointerIcon.TYPE_VERTICAL_DOUBLE_ARROW)
                put("resizeUpLeft", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
                put("resizeUpRight", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
                put("resizeUpLeftDownRight", PointerIcon.TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW)
                put("resizeUpRightDownLeft", PointerIcon.TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW)
                put("verticalText", PointerIcon.TYPE_VERTICAL_TEXT)
                put("wait", PointerIcon.TYPE_WAIT)
                put("zoomIn", PointerIcon.TYPE_ZOOM_IN)
                put("zoomOut", PointerIcon.TYPE_ZOOM_OUT)
            }.also { Host.pointerIconTypes = it })
            .getOrDefault(theme, PointerIcon.TYPE_ARROW)
        // The system icon is resolved with the view's own context.
        view.setPointerIcon(PointerIcon.getSystemIcon(view.context, pointerIcon))
    }

    /**
     * The delegate must be a `BuildInfoProvider` or the cast throws first. The package check runs
     * only on API levels 26 through 28 and is skipped on any other level.
     */
    fun checkCallingPackage(provider: EmptySecureContentProvider) {
        delegate as BuildInfoProvider
        if (Build.VERSION.SDK_INT in 26..28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context.packageName
            // A null calling package makes the expression null, and null `!= true` holds, so an
            // unknown caller is rejected just like a different package.
            if (callingPackage?.equals(packageName) != true) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    fun getMetadata(): Metadata? = null

    fun getContexts(): StateHolder = delegate as StateHolder

    /**
     * Creates the `SdkInfo` lazily the first time the delegate is null and returns that same
     * instance afterwards. A non-null delegate of any other type makes the cast throw.
     */
    fun getSdkInfo(): SdkInfo {
        if (delegate == null) {
            delegate = SdkInfo()
        }
        return delegate as SdkInfo
    }

    /**
     * Pushes the key as a pending-name sentinel. Exactly one value or container must follow before
     * the next `name`. With two names in a row, the later value pops the second name, finds the
     * first name (a `String`) below it instead of a `Map`, and errors.
     */
    override fun name(name: String): ObjectWriter = apply { (delegate as ArrayDeque<Any?>).add(name) }

    override fun value(b: Boolean): ObjectWriter = apply { pushValue(b) }

    /**
     * Both properties are constants: every instance reports the nil UUID and version 1.
     */
    val uuid: UUID
        get() = MediaConstants.NIL_UUID

    val version: Int
        get() = 1

    /**
     * Looks up a string resource by name, optionally in another language. The identifier is always
     * resolved against the base context's package. An id of 0 means no resource of that name
     * exists, and the method returns null.
     */
    fun getLocalizedString(name: String, language: String?): String? {
        val localizer = delegate as Localizer
        var context: Context = localizer.context
        if (language != null) {
            val locale = Localizer.localeFromTag(language)

            // The configuration is copied before the locale is set, so the localizer's own context
            // keeps its current configuration. Only the derived context reads strings in the
            // requested language.
            val config = Configuration(localizer.context.resources.configuration)
            config.setLocale(locale)
            context = localizer.context.createConfigurationContext(config)
        }
        val id = context.resources.getIdentifier(name, "string", localizer.context.packageName)
        return if (id == 0) {
            null
        } else {
            context.resources.getString(id)
        }
    }

    /**
     * Wraps the sink in a fresh writer and installs it as the host target before calling
     * `update()`, so the update sees the new target. `clear()` reverses this by setting the target
     * to null.
     */
    override fun setCallback(onImage: EventSink) {
        val binding = delegate as HostBinding
        binding.host.target = JsonStackWriter(onImage)
        binding.host.update()
    }

    /**
     * The error is always logged. It is dispatched as event 8 only when the dispatcher has a
     * handler; otherwise nothing else happens.
     */
    fun onError(error: Exception) {
        AppLog.error("MediaCodecAudioRenderer", "Audio sink error", error)
        val dispatcher = (delegate as AudioRenderer).eventDispatcher
        val handler = dispatcher.handler
        if (handler != null) {
            handler.post(AudioEventRunnable(dispatcher, error, 8))
        }
    }

    /**
     * Each call counts down `pendingPrepareCount`, and only the call that brings it to zero or
     * below merges the tracks. For example, with three pending wrappers the first two calls return
     * early and the third builds the array.
     */
    fun finishBuild() {
        val period = delegate as StreamingPeriod
        period.pendingPrepareCount = period.pendingPrepareCount - 1
        if (period.pendingPrepareCount > 0) {
            return
        }
        // Two passes are needed: the first sums the group counts to size the array, and the second
        // copies groups in wrapper order. For example, wrappers holding 2 and 3 groups give 5
        // slots, with indices 0–1 from the first wrapper and 2–4 from the second.
        var allTracksCount = 0
        for (track in period.sampleStreamWrappers) {
            track.checkPrepared()
            allTracksCount += track.trackGroups.length
        }
        val allTracks = arrayOfNulls<TrackGroup>(allTracksCount)
        var nextTrackIndex = 0
        for (track in period.sampleStreamWrappers) {
            track.checkPrepared()
            val trackGroupCount = track.trackGroups.length
            for (trackInTrackGroupIndex in 0 until trackGroupCount) {
                track.checkPrepared()
                allTracks[nextTrackIndex++] = track.trackGroups.get(trackInTrackGroupIndex)
            }
        }
        // `trackGroups` is assigned before `onPrepared` runs, so the callback already sees the
        // merged array.
        period.trackGroups = TrackGroupArray(allTracks)
        period.callback.onPrepared(period)
    }

    /**
     * Converts the billing response and purchase list into messages and sends them as a single
     * `PurchasesUpdate` in a one-element list. The message goes over a channel built from the
     * API's messenger and its shared codec, and the reply is routed to a `ReplyHandler`.
     */
    fun onPurchasesUpdated(info: BillingResponse, purchases: List<*>?) {
        val messageInfo = BillingConverter.toMessage(info)
        val list = BillingConverter.toPurchaseMessages(purchases)
        val update = PurchasesUpdate(messageInfo, list)
        val resultSink = ResultSink(12)
        val replyHandler = ReplyHandler(resultSink, 0)
        val api = delegate as PurchaseCallbackApi
        val channelName =
            ("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated" + "").toString()
        val codec = PurchaseCallbackApi.codec.value as MessageCodec
        val messenger = api.messenger
        val channel = MessageChannel(messenger, channelName, codec, null, 9)
        channel.send(
            listOf(update),
            ReplyCallback(replyHandler, channelName, 0),
        )
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0
    }

    override fun getLineCount(): Int = (delegate as Layout).lineCount

    /**
     * Indentation is ignored: `setIndent` stores nothing and `getIndent` always reports null.
     */
    override fun setIndent(name: String?) {
    }

    override fun getSegmentNum(
        startPosition: Long,
        endPosition: Long
    ): Long {
        return 0
    }

    /**
     * The new container is not attached to its parent yet. It joins the parent only when it is
     * popped by `endObject` or `endArray`.
     */
    override fun beginObject(): ObjectWriter =
        apply { (delegate as ArrayDeque<Any?>).addLast(HashMap<String, Any?>()) }

    override fun beginArray(): ObjectWriter =
        apply { (delegate as ArrayDeque<Any?>).addLast(ArrayList<Any?>()) }

    /**
     * Both closers simply pop the top container, so the kind of container being closed is not
     * checked.
     */
    override fun endArray(): ObjectWriter = endObject()

    /**
     * Stores an explicit null, either as the next list element or under the pending name.
     */
    override fun nullValue(): ObjectWriter = apply { pushValue(null) }

    // ── pushValue ─────────────────────────────────────────────────────────────

    /**
     * Adds [value] to the top container in the stack. If the top is a pending field name
     * ([String] sentinel from [name]), it pops the name and adds `name -> value` to the
     * enclosing map. If the top is a [List], it appends [value] to the list.
     */
    @Suppress("UNCHECKED_CAST")
    fun pushValue(value: Any?) {
        val stack = delegate as ArrayDeque<Any?>
        // The top of the stack decides where a value goes. A list receives it as the next element.
        // A String is a name left by name(), and the value is stored under that name in the map just
        // below. A map with no pending name, or an empty stack (peekLast gives null), is an error.
        when (val top = stack.peekLast()) {
            is List<*> -> (top as MutableList<Any?>).add(value)
            is String -> {
                // Value for a pending name in an object
                val key = stack.removeLast() as String
                // Popping the name must expose the map that the pending name belongs to. Anything else
                // means names and values were pushed out of order.
                val parent = stack.peekLast() ?: error("Stack is empty.")
                if (parent !is Map<*, *>) error("Stack element is not a Map.")
                (parent as MutableMap<String, Any?>).put(key, value)
            }
            else -> error("Invalid stack state, expected array or string on top")
        }
    }

    override fun setLenient(b: Boolean) {
    }

    /**
     * Pops the top container and hands it to `pushValue`, which attaches it to whatever is now on
     * top. For example, from stack [List, Map, "a"], `value(1)` leaves [List, {a=1}], and
     * `endObject` then leaves [[{a=1}]].
     */
    override fun endObject(): ObjectWriter = apply { pushValue((delegate as ArrayDeque<Any?>).removeLast()) }

    fun onRemoved(state: StateChange) {
    }

    override fun getLineRight(line: Int): Float {
        val l = delegate as Layout
        // Same condition as getLineLeft: an ellipsized layout reports its ellipsized width as the right edge
        // instead of the line's own right.
        return if (l.ellipsizedWidth in 1..<l.width) l.ellipsizedWidth.toFloat() else l.getLineRight(line)
    }

    /**
     * Reports every name as disabled.
     */
    fun isEnabled(name: String): Boolean {
        return false
    }

    override fun getDurationUs(
        segmentNum: Long,
        periodDurationUs: Long
    ): Long {
        return periodDurationUs
    }

    /**
     * Nested values are written recursively into the new list in iteration order, before the list
     * itself is popped and attached to its parent.
     */
    fun writeCollection(logger: ILogger, collection: Collection<*>) {
        val stack = delegate as ArrayDeque<Any?>
        stack.add(ArrayList<Any?>())
        for (item in collection) {
            writeValue(logger, item)
        }
        pushValue(stack.removeLast())
    }

    fun writeMap(logger: ILogger, map: Map<*, *>) {
        val stack = delegate as ArrayDeque<Any?>
        stack.addLast(HashMap<String, Any?>())
        for (key in map.keys) {
            // Entries with non-`String` keys are skipped without a log. For example, {"a": 1, 2:
            // "b"} is written as {a=1}.
            val keyString = (key as? String) ?: continue
            stack.add(keyString)
            writeValue(logger, map[keyString])
        }
        pushValue(stack.removeLast())
    }

    /**
     * `use` closes the buffered UTF-8 writer, which flushes it and also closes the `OutputStream`
     * passed in.
     */
    override fun toStream(breadcrumb: Breadcrumb, writer: OutputStream) {
        OutputStreamWriter(writer, Charsets.UTF_8).buffered().use { fileWriter ->
            (delegate as SentryOptions).serializer.serialize(
                breadcrumb,
                fileWriter
            )
        }
    }

    /**
     * Dispatches serialization based on the runtime type of [value].
     */
    @Suppress("CyclomaticComplexMethod", "NestedBlockDepth")
    fun writeValue(logger: ILogger, value: Any?) {
        // Branch order decides the encoding. `JsonSerializable` is tested before `Collection` and
        // `Map`, so an object that is both writes itself. A `Char` becomes a one-character string.
        // Failed `Date` or `TimeZone` conversions are logged at ERROR and stored as null.
        // Unmatched types are only logged at WARNING.
        when {
            value == null -> pushValue(null)
            value is Char -> pushValue(value.toString())
            value is String -> pushValue(value)
            value is Boolean -> pushValue(value)
            value is Number -> pushValue(value)
            value is Date ->
                try {
                    pushValue(DateFormats.formatTimestamp(value.time))
                } catch (e: Exception) {
                    logger.log(SentryLevel.ERROR, "Error when serializing Date", e)
                    pushValue(null)
                }
            value is TimeZone -> {
                try {
                    pushValue(value.id)
                } catch (e: Exception) {
                    logger.log(SentryLevel.ERROR, "Error when serializing TimeZone", e)
                    pushValue(null)
                }
            }
            // The object writes through this same writer, so its `name` and `value` calls land on
            // the shared stack at the current position.
            value is JsonSerializable -> value.serialize(this, logger)
            value is Collection<*> -> writeCollection(logger, value)
            value::class.java.isArray -> writeCollection(logger, (value as Array<Any?>).asList())
            value is Map<*, *> -> writeMap(logger, value)
            value is Locale -> pushValue(value.toString())
            // `AtomicIntegerArray` and `Calendar` are converted to a list and a map first, so they
            // reuse the collection and map paths.
            value is AtomicIntegerArray -> writeCollection(logger, JsonSerializationUtils.atomicIntegerArrayToList(value))
            value is AtomicBoolean -> pushValue(value.get())
            value is URI -> pushValue(value.toString())
            value is InetAddress -> pushValue(value.toString())
            value is UUID -> pushValue(value.toString())
            value is Currency -> pushValue(value.toString())
            value is Calendar -> writeMap(logger, JsonSerializationUtils.calendarToMap(value))
            value::class.java.isEnum -> pushValue(value.toString())
            else -> logger.log(SentryLevel.WARNING, "Failed serializing unknown object.", value)
        }
    }

    override fun value(value: Long): ObjectWriter = apply { pushValue(value) }

    /**
     * Picks the `ForegroundColorSpan` covering the most characters. Detached spans (start or end
     * of -1) are skipped. The comparison is strict, so on a tie the first span in `getSpans` order
     * wins.
     */
    override fun getDominantTextColor(): Int? {
        val l = delegate as Layout
        if (l.text !is Spanned) return null
        val spans = (l.text as Spanned).getSpans(
            0,
            l.text.length,
            ForegroundColorSpan::class.java
        )
        var color: Int? = null
        // Starting at `Int.MIN_VALUE` lets even a zero-length span be chosen when it is the only
        // one.
        var longestLength = Int.MIN_VALUE
        for (span in spans) {
            val spanStart = (l.text as Spanned).getSpanStart(span)
            val spanEnd = (l.text as Spanned).getSpanEnd(span)
            if (spanStart == -1 || spanEnd == -1) continue
            val length = spanEnd - spanStart
            if (length > longestLength) {
                color = span.foregroundColor
                longestLength = length
            }
        }
        if (color == null) return null
        // Forces full opacity. For example, 0x80FF0000 becomes 0xFFFF0000. Text that is not
        // `Spanned`, or has no usable span, returns null.
        return color or 0xFF000000.toInt()
    }

    /**
     * Each value emitted by the delegate flow passes through the wrapping `MappingCollector`
     * before it reaches the caller's collector.
     */
    override suspend fun collect(collector: DataCollector) {
        val mapped = MappingCollector(collector, 1)
        (delegate as DataFlow).collect(mapped)
    }

    override fun value(number: Number?): ObjectWriter = apply { pushValue(number) }

    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0
    }

    override fun value(value: Double): ObjectWriter = apply { pushValue(value) }

    /**
     * Uses the `fatalLogger` from the Android options, which requires the delegate to be
     * `SentryAndroidOptions`.
     */
    override fun checkForMixedVersions(): Boolean =
        SentryIntegrationPackageStorage.getInstance().checkForMixedVersions((delegate as SentryAndroidOptions).fatalLogger)

    /**
     * Raw JSON is not recorded: nothing is added to the stack and the writer is returned
     * unchanged.
     */
    override fun jsonValue(value: String?): ObjectWriter {
        return this
    }

    override fun value(value: String?): ObjectWriter = apply { pushValue(value) }

    override fun clear() {
        val binding = delegate as HostBinding
        binding.host.target = null
        binding.host.update()
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return Long.MIN_VALUE + 1
    }

    override fun getSegmentUrl(segmentNum: Long): RangedUri {
        return delegate as RangedUri
    }

    override fun getLineTop(line: Int): Int = (delegate as Layout).getLineTop(line)

    /**
     * Unlike the typed overloads, which push directly, this overload routes any object through
     * `writeValue`'s type dispatch, so maps, collections and serializable objects are expanded.
     */
    override fun value(logger: ILogger, value: Any?): ObjectWriter =
        apply { writeValue(logger, value) }

    /**
     * Always reports true.
     */
    override fun isExplicit(): Boolean {
        return true
    }
}
