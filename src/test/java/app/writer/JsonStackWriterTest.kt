/*
 * Robolectric tests for JsonStackWriter, which is built around a different object in each test: a
 * stack of maps and lists, Sentry options, a text layout, a view host, a localizer, an event
 * binding, an audio renderer, a streaming period, a purchase callback channel, a data flow or a
 * plain number. Each test builds that object, calls the writer, and asserts on the writer's return
 * values or on the wrapped object's state afterwards. The Log helper records what Sentry-style
 * logging receives, so tests can check that failures are reported rather than thrown.
 */
package app.writer

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.*
import android.text.style.ForegroundColorSpan
import android.view.PointerIcon.*
import audio.AudioRenderer
import billing.BillingResponse
import bindings.HostBinding
import channels.EventSink
import common.Host
import flow.DataCollector
import flow.DataFlow
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.sentry.*
import io.sentry.android.core.*
import localization.Localizer
import media.TrackGroup
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import purchases.PurchaseCallbackApi
import purchases.PurchasesUpdate
import source.TrackGroupArray
import streaming.StreamingPeriod
import ui.CursorView
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.URI
import java.util.*
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.*
import kotlin.coroutines.*

@RunWith(RobolectricTestRunner::class)
class JsonStackWriterTest {
    // Declared as a getter so each use asks Robolectric for the application of the running test
    // instead of capturing one at construction.
    private val context get() = RuntimeEnvironment.getApplication()

    /** Collects what the writer logs. */
    private class Log : ILogger {
        // Only the message text is kept; levels, arguments and throwables are dropped, so
        // assertions compare plain strings.
        val messages = ArrayList<String>()
        override fun log(level: SentryLevel, message: String, vararg args: Any?) { messages += message }
        override fun log(level: SentryLevel, message: String, throwable: Throwable?) { messages += message }
        override fun log(level: SentryLevel, throwable: Throwable?, message: String, vararg args: Any?) { messages += message }
        // Reports every level as enabled so no message is filtered out before reaching the list.
        override fun isEnabled(level: SentryLevel?) = true
    }

    // Seeds the writer's stack with the given elements in order, the first becoming the head of
    // the deque; passing a map gives the writer a root container to fill.
    private fun mapWriter(vararg stack: Any?) = JsonStackWriter(ArrayDeque<Any?>(stack.toList()))

    @Test
    fun mapWriterWritesEveryKindOfValue() {
        val root = HashMap<String, Any?>()
        val w = mapWriter(root)
        val log = Log()
        // Builds a nested object by chaining, since each call returns the writer: value(null as
        // Boolean?) and nullValue() both store null under their names, and the array becomes a
        // list holding "a" and 2L.
        w.name("obj").beginObject().name("s").value("x").name("b").value(true).name("B").value(null as Boolean?)
            .name("d").value(1.5).name("l").value(3L).name("n").value(7 as Number).name("z").nullValue()
            .name("arr").beginArray().value("a").value(2L).endArray().endObject()
        // One sample per type the logger-taking value overload converts; a linked map keeps
        // insertion order so each name is set just before its own value.
        val values = linkedMapOf<String, Any?>(
            "null" to null, "char" to 'c', "date" to Date(0), "tz" to TimeZone.getTimeZone("UTC"),
            "crumb" to Breadcrumb(Date(0)).apply { message = "m" }, "list" to listOf(1, "a"),
            "array" to arrayOf<Any?>(1, null), "map" to mapOf("k" to 1, 2 to 3), "locale" to Locale.US,
            "ints" to AtomicIntegerArray(intArrayOf(4, 5)), "flag" to AtomicBoolean(true), "uri" to URI("https://a.b/c"),
            "addr" to InetAddress.getByAddress(byteArrayOf(127, 0, 0, 1)), "uuid" to UUID(0, 1),
            "cur" to Currency.getInstance("EUR"), "cal" to Calendar.getInstance().apply { set(Calendar.YEAR, 2020) },
            "enum" to TimeUnit.SECONDS,
        )
        // The two-argument value takes the logger so unsupported types can be reported instead of
        // thrown.
        for ((k, v) in values) w.name(k).value(log, v)

        // The Number passed as 7 keeps its Int type, so the expected map uses 7 rather than 7L.
        assertEquals(mapOf("s" to "x", "b" to true, "B" to null, "d" to 1.5, "l" to 3L, "n" to 7, "z" to null,
            "arr" to listOf("a", 2L)), root["obj"])
        // The breadcrumb and calendar become maps with more entries than are checked, so only
        // chosen keys are compared and the entries are removed before the whole-map comparison;
        // for the calendar only the year set above is predictable.
        val crumb = root.remove("crumb") as Map<*, *>
        assertEquals(listOf("m", "1970-01-01T00:00:00.000Z"), listOf(crumb["message"], crumb["timestamp"]))
        assertEquals(2020, (root.remove("cal") as Map<*, *>)["year"])
        root.remove("obj")
        // Conversions shown here: char and Date become strings, the date as ISO-8601 UTC with
        // milliseconds, arrays and atomic int arrays become lists, AtomicBoolean unwraps, and the
        // map keeps only its String key, so mapOf("k" to 1, 2 to 3) comes back as mapOf("k" to 1).
        assertEquals(mapOf("null" to null, "char" to "c", "date" to "1970-01-01T00:00:00.000Z", "tz" to "UTC",
            "list" to listOf(1, "a"), "array" to listOf(1, null), "map" to mapOf("k" to 1), "locale" to "en_US",
            "ints" to listOf(4, 5), "flag" to true, "uri" to "https://a.b/c", "addr" to "/127.0.0.1",
            "uuid" to "00000000-0000-0000-0000-000000000001", "cur" to "EUR", "enum" to "SECONDS"), root)

        // An unknown object is logged and written as nothing: its name stays pending.
        w.name("other").value(log, Any())
        // Exactly one log message, so none of the listed values above took the unknown-object
        // path.
        assertEquals(listOf("Failed serializing unknown object."), log.messages)
    }

    @Test
    fun mapWriterFailsOnNamesAndValuesOutOfOrder() {
        // A second name with no value in between leaves the stack without a map where value
        // expects one.
        val twoNames = mapWriter(HashMap<String, Any?>()).name("a").name("b")
        assertEquals("Stack element is not a Map.", assertThrows(IllegalStateException::class.java) { twoNames.value(1L) }.message)
        // A stack seeded with a plain string and no pending name also fails, here with the
        // empty-stack message rather than the not-a-Map one.
        assertEquals("Stack is empty.", assertThrows(IllegalStateException::class.java) { mapWriter("a").value(1L) }.message)
        val noName = mapWriter(HashMap<String, Any?>())
        // A value written straight into a map with no name before it is rejected as well.
        assertThrows(IllegalStateException::class.java) { noName.value("x") }
        // Closing the outermost container leaves nothing to take it.
        assertThrows(IllegalStateException::class.java) { noName.endObject() }
    }

    @Test
    fun parsingHelpers() {
        // Units are upper-case suffixes with no space before them, and surrounding whitespace is
        // trimmed: "2GB" is 2 shl 30 = 2147483648, "5MB" is 5242880, " 1KB " is 1024; a space
        // before the unit, lower case or a missing unit gives null.
        val sizes = mapOf("2GB" to (2L shl 30), "5MB" to (5L shl 20), " 1KB " to 1024L, "7B" to 7L,
            "5 MB" to null, "5mb" to null, "5" to null, "xB" to null)
        assertEquals(sizes, sizes.mapValues { JsonStackWriter.parseSize(it.key) })
        // Results are milliseconds as doubles: "500ns" is 500 / 1,000,000 = 5e-4, "250us" is 0.25,
        // "1.5s" is 1500.0; a bare "0" is accepted but a bare "5" is not.
        val millis = mapOf("0" to 0.0, "12ms" to 12.0, "500ns" to 5e-4, "250us" to 0.25, "1.5s" to 1500.0,
            "5" to null, "xs" to null, "1 min" to null)
        assertEquals(millis, millis.mapValues { JsonStackWriter.parseMillis(it.key) })
        // Surrounding spaces are trimmed before parsing as a Long, while a decimal gives null
        // rather than a truncated value.
        assertEquals(42L, JsonStackWriter.ofType(" 42 "))
        assertNull(JsonStackWriter.ofType("4.2"))
        // Digits, '#' and '*' count as dial-pad keys; a letter does not.
        assertEquals(listOf(true, true, true, false), listOf('5', '#', '*', 'a').map { JsonStackWriter.isDialPadKey(it.code) })
        // fromCode wraps its argument in an AtomicReference held as the writer's delegate.
        assertEquals(7, (JsonStackWriter.fromCode(7).delegate as AtomicReference<*>).get())
    }

    @Test
    fun breadcrumbWrittenThenReadComesBackAndBadBytesGiveNull() {
        val log = Log()
        // Sentry passes messages to the set logger only while debug is on, so the read-failure
        // message checked below needs isDebug.
        val options = SentryOptions().apply { setLogger(log); isDebug = true }
        options.setSerializer(JsonSerializer(options))
        val converter = JsonStackWriter(options)
        val crumb = Breadcrumb("hello").apply { category = "ui"; level = SentryLevel.WARNING }
        // The breadcrumb is written into memory so the same bytes can be fed back to from().
        val out = ByteArrayOutputStream()
        converter.toStream(crumb, out)

        // from() returns a nullable breadcrumb; a valid round trip must come back non-null with
        // message, category and level intact.
        val back = converter.from(out.toByteArray())!!
        assertEquals(listOf("hello", "ui", SentryLevel.WARNING), listOf(back.message, back.category, back.level))
        // Unparsable bytes give null instead of an exception, and the failure is logged.
        assertNull(converter.from("not json".toByteArray()))
        assertTrue(log.messages.contains("Error reading entity from scope cache"))
    }

    // Lays text out 300 pixels wide with end ellipsizing, so callers choose only the ellipsized
    // width.
    private fun layout(text: CharSequence, ellipsizedWidth: Int): Layout =
        StaticLayout.Builder.obtain(text, 0, text.length, TextPaint(), 300)
            .setEllipsize(TextUtils.TruncateAt.END).setEllipsizedWidth(ellipsizedWidth).build()

    @Test
    fun textLayoutEdgesAndDominantColour() {
        val text = SpannableString("short and longer")
        // Red covers characters 0 to 4 (5 characters) and blue covers 6 to 15 (10 characters),
        // both with zero alpha.
        text.setSpan(ForegroundColorSpan(0x00FF0000), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(ForegroundColorSpan(0x000000FF), 6, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val plain = layout(text, 300)
        val w = JsonStackWriter(plain)
        // With the ellipsized width equal to the layout width, line metrics match the underlying
        // layout.
        assertEquals(listOf(plain.lineCount, plain.getLineTop(0), plain.getLineBottom(0)), listOf(w.getLineCount(), w.getLineTop(0), w.getLineBottom(0)))
        assertEquals(plain.getLineLeft(0), w.getLineLeft(0), 0f)
        assertEquals(plain.getLineRight(0), w.getLineRight(0), 0f)
        // Blue wins because its span covers more characters, 10 against 5, and the result carries
        // full alpha 0xFF even though the span colour had none.
        assertEquals(0xFF0000FF.toInt(), w.getDominantTextColor())

        // Here the 200 ellipsized width is narrower than the 300 layout width; the line then
        // reports 0 and 200 as its edges, and text with no colour spans has no dominant colour.
        val ellipsized = JsonStackWriter(layout("x", 200))
        assertEquals(0f, ellipsized.getLineLeft(0), 0f)
        assertEquals(200f, ellipsized.getLineRight(0), 0f)
        assertNull(ellipsized.getDominantTextColor())
    }

    @Test
    fun pointerIconFromTheNameTable() {
        // The writer sets pointer icons on the view the host targets, so the view is read back
        // from the host.
        val host = Host().apply { target = CursorView(context) }
        val w = JsonStackWriter(host)
        val view = host.target as CursorView
        // Diagonal resize names map by axis, so "resizeDownLeft" shares the top-right diagonal
        // type; an unknown name falls back to TYPE_ARROW.
        for ((name, type) in listOf("click" to TYPE_HAND, "resizeDownLeft" to TYPE_TOP_RIGHT_DIAGONAL_DOUBLE_ARROW,
                "resizeUpLeft" to TYPE_TOP_LEFT_DIAGONAL_DOUBLE_ARROW, "no such cursor" to TYPE_ARROW)) {
            w.updatePointerIcon(name)
            assertEquals(name, type, view.pointerIcon.type)
        }
    }

    @Test
    fun localizedString() {
        val w = JsonStackWriter(Localizer(context))
        // With a locale the translated resource is returned; null uses the default resources, and
        // a missing key gives null instead of throwing.
        assertEquals("Assistance", w.getLocalizedString("app_name", "fr"))
        assertEquals("Support", w.getLocalizedString("app_name", null))
        assertNull(w.getLocalizedString("no_such_string", "fr"))
    }

    @Test
    fun eventStreamSetsAndClearsTheHostTarget() {
        val host = Host()
        val w = JsonStackWriter(HostBinding(host))
        val sink = object : EventSink {}
        // setCallback wraps the sink in a new writer and stores that writer as the host target;
        // clear removes it, each change counting as one host update, hence 2.
        w.setCallback(sink)
        assertSame(sink, (host.target as JsonStackWriter).delegate)
        w.clear()
        assertNull(host.target)
        assertEquals(2, host.updates)
    }

    @Test
    fun audioSinkErrorIsLoggedAndPostedWhenThereIsAHandler() {
        val renderer = AudioRenderer()
        val error = RuntimeException("sink")
        // With no handler on the event dispatcher, the error is only logged under the renderer's
        // tag and never dispatched.
        JsonStackWriter(renderer).onError(error)
        assertSame(error, ShadowLog.getLogsForTag("MediaCodecAudioRenderer").single().throwable)
        assertNull(renderer.eventDispatcher.audioSinkError)

        renderer.eventDispatcher.handler = Handler(Looper.getMainLooper())
        JsonStackWriter(renderer).onError(error)
        // The dispatch is posted to the main looper, so it lands only after the looper runs its
        // queued work.
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(error, renderer.eventDispatcher.audioSinkError)
    }

    @Test
    fun trackGroupsCombineWhenTheLastPrepareFinishes() {
        val groups = List(5) { TrackGroup() }
        val prepared = ArrayList<StreamingPeriod>()
        val callback = object : StreamingPeriod.Callback {
            override fun onPrepared(period: StreamingPeriod) { prepared += period }
            override fun onContinueLoadingRequested(source: source.Loader) { prepared += source as StreamingPeriod }
        }
        val first = StreamingPeriod.Wrapper().apply { trackGroups = TrackGroupArray(groups.take(2).toTypedArray()) }
        val second = StreamingPeriod.Wrapper()
        val period = StreamingPeriod(callback, first, second)
        val w = JsonStackWriter(period)
        // This call is not the last pending prepare, so nothing is combined and the callback stays
        // silent.
        w.finishBuild()
        assertTrue(prepared.isEmpty())
        // The last prepare with an unprepared wrapper fails.
        assertThrows(IllegalStateException::class.java) { w.finishBuild() }

        second.trackGroups = TrackGroupArray(groups.drop(2).toTypedArray())
        // Resets the count so the next call is again the last prepare, now with both wrappers
        // holding groups.
        period.pendingPrepareCount = 1
        w.finishBuild()
        // The combined array keeps the wrappers' order: the first wrapper's 2 groups, then the
        // second's 3, 5 in all.
        assertEquals(groups, List(period.trackGroups.length) { period.trackGroups.get(it) })
        assertEquals(listOf(period), prepared)
        // Continue-loading requests are forwarded to the same callback, recorded here as a second
        // entry.
        w.onContinueLoadingRequested(period)
        assertEquals(listOf(period, period), prepared)
    }

    @Test
    fun purchasesUpdateIsSentOnTheCallbackChannel() {
        val messenger = BinaryMessenger()
        val calls = ArrayList<MethodCall>()
        // The handler records each call and answers with an empty list; the assertions after the
        // call rely on it having already run.
        messenger.setMessageHandler("dev.flutter.pigeon.in_app_purchase_android.InAppPurchaseCallbackApi.onPurchasesUpdated") { call, result ->
            calls += call
            result.success(listOf<Any>())
        }
        JsonStackWriter(PurchaseCallbackApi(messenger)).onPurchasesUpdated(BillingResponse(1, "cancelled"), listOf("p1"))
        val update = (calls.single().arguments as List<*>).single() as PurchasesUpdate
        // The billing result is sent as a map of response code and debug message, with the
        // purchase list alongside it.
        assertEquals(mapOf("responseCode" to 1, "debugMessage" to "cancelled"), update.billingResult)
        assertEquals(listOf("p1"), update.purchases)
    }

    @Test
    fun theRest() {
        // The calling-package check runs only on API 26 to 28.
        val w = JsonStackWriter(23)
        val stranger = EmptySecureContentProvider(context, "other.app")
        // At the test's default SDK level a foreign caller passes, since the check is skipped
        // there.
        w.checkCallingPackage(stranger)
        val sdk = Build.VERSION.SDK_INT
        try {
            // SDK_INT is a static field seen by every test, so it is forced to 27 here and
            // restored in finally.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
            w.checkCallingPackage(EmptySecureContentProvider(context, context.packageName))
            assertThrows(SecurityException::class.java) { w.checkCallingPackage(stranger) }
            // Inside the checked range, a different package and a null calling package both raise
            // SecurityException.
            assertThrows(SecurityException::class.java) { w.checkCallingPackage(EmptySecureContentProvider(context, null)) }
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }

        val seen = ArrayList<Any?>()
        val flow = object : DataFlow {
            override suspend fun collect(collector: DataCollector) { collector.emit(1); collector.emit("two") }
        }
        // Nothing here suspends, so the coroutine finishes inside startCoroutine and the list is
        // complete at the assertion; getOrThrow rethrows any failure.
        suspend { JsonStackWriter(flow).collect { seen += it } }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        assertEquals(listOf(1, "two"), seen)

        val info = JsonStackWriter()
        // Two calls return the same SDK info object, so it is created once and reused.
        assertSame(info.getSdkInfo(), info.getSdkInfo())

        try {
            SentryIntegrationPackageStorage.getInstance().addPackage("maven:io.sentry:sentry", "8.64.0")
            // One registered package has nothing to conflict with; adding a second with a
            // different version makes the mixed-versions check return true.
            assertEquals(false, JsonStackWriter(SentryAndroidOptions()).checkForMixedVersions())
            SentryIntegrationPackageStorage.getInstance().addPackage("maven:io.sentry:sentry-android-core", "7.0.0")
            assertEquals(true, JsonStackWriter(SentryAndroidOptions()).checkForMixedVersions())
        } finally {
            // The package storage is a process-wide singleton, so it is cleared to keep other
            // tests unaffected.
            SentryIntegrationPackageStorage.getInstance().clearStorage()
        }

        // Expected defaults: segment count 1, available count 1, getDurationUs(8, 9) returns 9,
        // its second argument, and the next-available time is Long.MIN_VALUE + 1; the rest are 0
        // or true.
        assertEquals(listOf(0L, 1L, 1L, 0L, 0L, 9L, 0L, Long.MIN_VALUE + 1, true),
            listOf(w.getFirstSegmentNum(), w.getSegmentCount(5), w.getAvailableSegmentCount(1, 2), w.getTimeUs(3),
                w.getSegmentNum(1, 2), w.getDurationUs(8, 9), w.getFirstAvailableSegmentNum(1, 2),
                w.getNextSegmentAvailableTimeUs(1, 2), w.isExplicit()))

        // The Int constructor picks a delegate by number, checked by class simple name, so 16
        // gives a SparseArray and 0 gives BufferSettings.
        assertEquals(listOf("SparseArray", "BuildInfoProvider", "LazyEvaluator", "n_2", "BufferSettings"),
            listOf(16, 23, 26, 27, 0).map { JsonStackWriter(it).delegate!!.javaClass.simpleName })
    }
}
