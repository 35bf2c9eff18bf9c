/*
 * Runs one deferred task chosen by an integer kind, with target and argument cast to whatever
 * types that kind expects. The tasks span Sentry integrations (closing the ANR profile manager,
 * looking up the Choreographer, pushing trace, breadcrumb and user data into the native scope),
 * session replay and Flutter bridging, webview script-channel messages, RTSP message handling and
 * socket writes, an audio capture-and-encode loop, an encoder output queue, and player callbacks.
 * Both constructors only store the fields. All the work happens in run(), which switches on kind:
 * 0 through 28 each have a case, 21 to 28 call private helpers, and any other value falls to
 * default.
 */
package io.sentry.android.core.anr;

import analytics.EventAction;
import analytics.EventReporter;
import analytics.EventStamp;

import android.graphics.Typeface;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.util.SparseArray;
import android.view.Choreographer;

import audio.AudioCapture;
import audio.RecorderState;

import auth.UserInfo;

import bridge.ApiBridge;

import channels.Codec;
import channels.Messenger;
import channels.StreamSink;

import checks.Guards;
import checks.ParamChecks;

import collect.FrozenIterator;
import collect.FrozenList;
import collect.HeaderMultimap;
import collect.ListBuilder;
import collect.PackedList;
import collect.PackedMap;

import com.google.android.gms.internal.play_billing.S0_2;

import common.Media;
import common.Sink;
import common.Utils;

import dispatch.EventTask;

import encoding.EncodedChunk;
import encoding.Encoder;
import encoding.EncoderQueue;

import extractor.TrackInfo;

import fonts.FontCallback;

import headers.SessionHeader;

import io.sentry.AudioRecorder;
import io.sentry.Breadcrumb;
import io.sentry.ILogger;
import io.sentry.MessageHolder;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.SpanContext;
import io.sentry.android.core.internal.util.SentryFrameMetricsCollector;
import io.sentry.android.ndk.NdkScopeObserver;
import io.sentry.android.replay.ReplayIntegration;
import io.sentry.android.replay.ScreenshotRecorderConfig;
import io.sentry.android.replay.l_2;
import io.sentry.android.replay.util.ReplayExecutorService;
import io.sentry.android.replay.util.ReplayRunnable;
import io.sentry.ndk.NativeScope;
import io.sentry.protocol.User;
import io.sentry.util.FileUtils;

import lists.ArgLists;

import media.ContentParseException;
import media.SessionInfo;
import media.StreamConfig;

import messages.MessageSender;
import messages.TextJoiner;

import messaging.BasicChannel;

import playback.PlayerCallback;

import player.ConfigEvent;
import player.Counters;
import player.PlayerHolder;
import player.PlayerImpl;
import player.PlayerListener;

import replies.Reply;

import results.ResultHolder;

import rtsp.Headers;
import rtsp.KeepAlive;
import rtsp.MessageWriter;
import rtsp.Request;
import rtsp.RtspFailure;
import rtsp.RtspMessages;
import rtsp.RtspSession;
import rtsp.SdpParser;
import rtsp.SessionTiming;
import rtsp.TrackTiming;
import rtsp.UdpTransportFailure;

import sessions.SessionListener;

import source.PeriodId;
import source.SourceHandler;

import support.HeaderBuilder;
import support.LockedState;
import support.Processor;

import time.Timestamps;

import tuples.ValuePair;

import video.VideoRenderer;

import webview.InstanceRegistry;
import webview.Registrar;
import webview.ScriptChannel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runnable that performs one of several deferred tasks, selected by {@code kind}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run(). Values 0 to 28 have their own case, and any other value reaches
     * default.
     */
    public final int kind;
    /**
     * The object the task acts on. Its type depends on kind and is cast without a check, so a
     * mismatch throws ClassCastException only when run() executes.
     */
    public final Object target;
    /**
     * Second input, cast per kind like target. Kind 0 treats null as nothing to close, and kind 4
     * treats null as removing the user.
     */
    public final Object argument;

    /**
     * Nothing is checked here, so a wrong kind or payload type surfaces only when run() executes.
     */
    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 21: the target is a holder whose second slot holds the renderer, and the argument is
     * handed to that renderer's listener as a StreamConfig.
     */
    private final void notifyListener() {
        ((VideoRenderer) ((MessageHolder) this.target).second).listener.onStreamConfig((StreamConfig) this.argument);
    }

    /**
     * Kind 23: stores the config on the player first, then queues a ConfigEvent under code 25 on
     * the player's listeners.
     */
    private final void applyStreamConfig() {
        PlayerCallback callback = (PlayerCallback) this.target;
        // getClass() only dereferences the callback, so a null target fails here with
        // NullPointerException before any player state changes.
        callback.getClass();
        PlayerImpl player = callback.holder.player;
        StreamConfig config = (StreamConfig) this.argument;
        player.streamConfig = config;
        ConfigEvent event = new ConfigEvent(config);
        player.listeners.queueEvent(25, event);
    }

    private final void attachHandler() {
        PlayerCallback callback = (PlayerCallback) this.target;
        callback.getClass();
        // Kind 22: adds the argument as a listener to the player's handler collection through
        // Media.addTo.
        Media.addTo(callback.holder.player.handlers, (PlayerListener) this.argument);
    }

    /**
     * Kind 24: replaces the player's session info, then reports event 1017 with an EventAction(4)
     * stamped at the reporter's current event time.
     */
    private final void updateSessionDescription() {
        PlayerCallback callback = (PlayerCallback) this.target;
        callback.getClass();
        PlayerImpl player = callback.holder.player;
        player.sessionInfo = (SessionInfo) this.argument;
        EventReporter reporter = player.analytics;
        reporter.send(reporter.currentEventTime(), 1017, new EventAction(4));
    }

    /**
     * Kind 25: reports event 1020 carrying the counters, stamped for the period at the head of the
     * reporter's queue, then clears the player's session info.
     */
    private final void releaseSession() {
        PlayerCallback callback = (PlayerCallback) this.target;
        Counters counters = (Counters) this.argument;
        callback.getClass();
        synchronized (counters) {
        }
        PlayerHolder holder = callback.holder;
        PlayerImpl player = holder.player;
        EventReporter reporter = player.analytics;
        EventStamp eventTime = reporter.eventTimeFor((PeriodId) reporter.queue.current);
        reporter.send(eventTime, 1020, new EventTask(eventTime, counters, 16));
        // Cleared only after the event is sent, so the report goes out while the old session info
        // is still set.
        player.sessionInfo = null;
    }

    /**
     * Kind 27. Sets up capture and encoder, then encodes until recorder.isRecording() returns false.
     */
    private final void runEncoderLoop() {
        AudioRecorder recorder = (AudioRecorder) this.target;
        AudioCapture capture = null;
        CountDownLatch countDownLatch = (CountDownLatch) this.argument;
        Encoder encoder = null;
        try {
            // The factory returns a pair: the encoder first, and the MediaFormat the capture must
            // use second.
            ValuePair pair = recorder.encoderFactory().createEncoder(recorder.settings, recorder);
            Encoder created = (Encoder) pair.first;
            // Assigned as soon as it exists, so the cleanup releases it if setup throws later.
            encoder = created;
            MediaFormat mediaFormat = (MediaFormat) pair.second;
            // The capture is built from the same settings plus the encoder's format, so PCM read
            // later matches what the encoder expects.
            capture = new AudioCapture(recorder.settings, mediaFormat);
            // Recording starts before the encoder starts; if either throws, the catch reports the
            // error and the finally releases whatever was created.
            capture.audioRecord.startRecording();
            created.start();
            recorder.capture = capture;
            recorder.onRecordingStarted();
            // Counted down only after capture is set and onRecordingStarted() has run, so a waiter never resumes before
            // the capture is in place.
            countDownLatch.countDown();
            while (recorder.isRecording()) {
                // A pause counts only while recordingThread is non-null. A set paused flag with no
                // thread is ignored and reading continues.
                boolean paused = recorder.recordingThread != null && recorder.paused.get();
                if (paused) {
                    recorder.callbacks.events.onStateChanged(RecorderState.PAUSE);
                    // Blocks until the semaphore is released elsewhere. The continue then
                    // re-checks isRecording(), and if still paused, PAUSE is reported again and
                    // the loop blocks again.
                    recorder.pauseSemaphore.acquire();
                    continue;
                }
                byte[] pcm = capture.read();
                // An empty read is skipped and the loop re-checks isRecording() instead of
                // encoding a zero-length buffer.
                if (pcm.length == 0) {
                    continue;
                }
                created.encode(pcm);
            }
        } catch (Exception e) {
            // Any exception from setup, reading, encoding or an interrupted acquire is passed to
            // the error callback, not rethrown.
            recorder.callbacks.onError(e);
        } finally {
            // Counted down again so a waiter is released even when setup failed before the first
            // countDown. On a latch already at zero, this has no effect.
            countDownLatch.countDown();
            recorder.capture = null;
            // The capture is cleared before release. Either argument may be null if setup failed
            // before it was created.
            recorder.release(capture, encoder);
        }
    }

    private final void forwardPayload() {
        // Kind 28: the sink comes from the holder's first slot. A null sink drops the bytes
        // silently.
        StreamSink sink = (StreamSink) ((MessageHolder) this.target).first;
        if (sink != null) {
            sink.success((byte[]) this.argument);
        }
    }

    @Override
    public final void run() {
        // Each case returns on its own, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
            {
                AnrProfilingIntegration anrProfilingIntegration = (AnrProfilingIntegration) this.target;
                AnrProfileManager manager = (AnrProfileManager) this.argument;
                anrProfilingIntegration.getClass();
                // Kind 0: a null manager means there is nothing to close. A close failure is only
                // logged as a warning.
                if (manager != null) {
                    try {
                        manager.close();
                        return;
                    } catch (IOException unused) {
                        ILogger iLogger = anrProfilingIntegration.logger;
                        SentryLevel level = SentryLevel.WARNING;
                        iLogger.log(level, "Failed to close AnrProfileManager");
                        return;
                    }
                }
                return;
            }
            case 1:
            {
                SentryFrameMetricsCollector sentryFrameMetricsCollector = (SentryFrameMetricsCollector) this.target;
                ILogger iLogger2 = (ILogger) this.argument;
                sentryFrameMetricsCollector.getClass();
                try {
                    // Choreographer.getInstance() needs a thread with a Looper. On failure the
                    // error is logged, the field keeps its previous value, and the field lookup
                    // below still runs.
                    sentryFrameMetricsCollector.choreographer = Choreographer.getInstance();
                } catch (Throwable th) {
                    iLogger2.log(SentryLevel.ERROR, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th);
                }
                try {
                    // Reflects on Choreographer's private last-frame timestamp and makes it
                    // accessible so the collector can read it later. If the field does not exist,
                    // the lookup is logged at ERROR.
                    Field declaredField = Choreographer.class.getDeclaredField("mLastFrameTimeNanos");
                    sentryFrameMetricsCollector.choreographerLastFrameTimeField = declaredField;
                    declaredField.setAccessible(true);
                    return;
                } catch (NoSuchFieldException e) {
                    iLogger2.log(SentryLevel.ERROR, "Unable to get the frame timestamp from the choreographer: ", e);
                    return;
                }
            }
            case 2:
            {
                NdkScopeObserver observer = (NdkScopeObserver) this.target;
                observer.getClass();
                SpanContext traceContext = (SpanContext) this.argument;
                // Kind 2: trace and span ids are converted to strings for the native call. The
                // getClass() on nativeScope only null-checks it, because the native method is
                // static.
                String traceId = traceContext.getTraceId().toString();
                String spanId = traceContext.getSpanId().toString();
                observer.nativeScope.getClass();
                NativeScope.nativeSetTrace(traceId, spanId);
                return;
            }
            case 3:
            {
                NdkScopeObserver observer = (NdkScopeObserver) this.target;
                SentryOptions options = observer.options;
                Breadcrumb breadcrumb = (Breadcrumb) this.argument;
                // Lowercased with Locale.ROOT, so WARNING becomes "warning" whatever the device
                // locale is. A breadcrumb without a level passes null.
                String lowerCase = breadcrumb.getLevel() != null ? breadcrumb.getLevel().name().toLowerCase(Locale.ROOT) : null;
                String timestamp = Timestamps.format(breadcrumb.getTimestamp());
                String dataJson = null;
                try {
                    Map<String, Object> data = breadcrumb.getData();
                    // Only non-empty data is serialized, so an empty map leaves dataJson null. A
                    // serializer failure is logged and the breadcrumb is still sent without data.
                    if (!data.isEmpty()) {
                        dataJson = options.getSerializer().serialize(data);
                    }
                } catch (Throwable th) {
                    options.getLogger().log(SentryLevel.ERROR, th, "Breadcrumb data is not serializable.");
                }
                String message = breadcrumb.getMessage();
                String category = breadcrumb.getCategory();
                String type = breadcrumb.getType();
                observer.nativeScope.getClass();
                NativeScope.nativeAddBreadcrumb(lowerCase, message, category, type, timestamp, dataJson);
                return;
            }
            case 4:
            {
                NativeScope nativeScope = ((NdkScopeObserver) this.target).nativeScope;
                User user = (User) this.argument;
                // Kind 4: a null user removes the user from the native scope. Otherwise id, email,
                // IP address and username are passed, and any of them may be null.
                if (user == null) {
                    nativeScope.getClass();
                    NativeScope.nativeRemoveUser();
                    return;
                } else {
                    String id = user.getId();
                    String email = user.getEmail();
                    String ipAddress = user.getIpAddress();
                    String username = user.getUsername();
                    nativeScope.getClass();
                    NativeScope.nativeSetUser(id, email, ipAddress, username);
                    return;
                }
            }
            case 5:
                ReplayIntegration.H((ReplayIntegration) this.target, (CountDownLatch) this.argument);
                return;
            case 6:
                ((io.sentry.android.replay.capture.c_2) this.target).k((Date) this.argument);
                return;
            case 7:
            {
                // Kind 7: deletes the directory tree first, then sets the buffer strategy's
                // current segment to -1.
                FileUtils.deleteRecursively((File) this.target);
                ((io.sentry.android.replay.capture.BufferCaptureStrategy) this.argument).setCurrentSegment(-1);
                return;
            }
            case 8:
            {
                l_2 task = (l_2) this.target;
                try {
                    // Kind 8: any Throwable from the task is logged at ERROR under a fixed task
                    // name and not rethrown.
                    task.run();
                    return;
                } catch (Throwable th) {
                    ((SentryOptions) this.argument).getLogger().log(SentryLevel.ERROR, "Failed to execute task ReplayIntegration.finalize_previous_replay", th);
                    return;
                }
            }
            case 9:
            {
                Runnable runnable = (Runnable) this.target;
                try {
                    // Kind 9: failures are swallowed and logged through the executor service's
                    // options logger, so the executing thread continues.
                    runnable.run();
                    return;
                } catch (Throwable th) {
                    // Only ReplayRunnable instances supply a name. For any other runnable, the message ends
                    // after "Failed to execute task ".
                    String taskName = "";
                    if (runnable instanceof ReplayRunnable) {
                        taskName = ((ReplayRunnable) runnable).taskName;
                    }
                    ((ReplayExecutorService) this.argument).options.getLogger().log(SentryLevel.ERROR, "Failed to execute task " + taskName, th);
                    return;
                }
            }
            case 10:
            {
                io.sentry.flutter.c_2 replayBridge = (io.sentry.flutter.c_2) this.target;
                ScreenshotRecorderConfig screenshotRecorderConfig = (ScreenshotRecorderConfig) this.argument;
                try {
                    // Kind 10: forwards recording width, height and frame rate. A failure is
                    // logged with android.util.Log under the tag "Sentry" and not rethrown.
                    replayBridge.o.replayConfigChanged(screenshotRecorderConfig.getRecordingWidth(), screenshotRecorderConfig.getRecordingHeight(), screenshotRecorderConfig.getFrameRate());
                    return;
                } catch (Exception e) {
                    Log.w("Sentry", "Failed to propagate configuration change to Flutter", e);
                    return;
                }
            }
            case 11:
            {
                io.flutter.plugin.platform.e_2 platformTask = (io.flutter.plugin.platform.e_2) this.target;
                // Kind 11: fires the trigger first, then runs the nested task on this thread while
                // the state's lock is held, right after prepare().
                platformTask.trigger.fire();
                LockedState state = platformTask.state;
                TaskRunnable next = (TaskRunnable) this.argument;
                synchronized (state.lock) {
                    state.prepare();
                    next.run();
                    return;
                }
            }
            case 12:
            {
                Processor processor = (Processor) this.target;
                // Kind 12: the processed result is stored in the processor's result holder, not
                // returned.
                processor.result.set(processor.process((Media) this.argument, processor.pending, 0));
                return;
            }
            case 13:
                ((ResultHolder) this.target).callback.deliver(this.argument);
                return;
            case 14:
            {
                // Kind 14: the reply object is created before any check, and only the send below
                // uses it.
                Reply reply = new Reply(16);
                ScriptChannel channel = (ScriptChannel) this.target;
                Registrar registrar = channel.registrar;
                String message = (String) this.argument;
                // A null message fails here, before the registry is consulted.
                ParamChecks.notNull("messageArg", message);
                ApiBridge api = registrar.api;
                api.getClass();
                // A channel that is not in the instance registry is reported as a missing-instance
                // error, and nothing is sent.
                if (!((InstanceRegistry) api.instances).contains(channel)) {
                    com.google.android.gms.internal.play_billing.B1_2.n("missing-instance-error", "Callback to `JavaScriptChannel.postMessage` failed because native instance was not in the instance manager.", "");
                    return;
                }
                Codec codec = api.codec();
                Messenger messenger = (Messenger) api.messenger;
                String channelName = "dev.flutter.pigeon.webview_flutter_android.JavaScriptChannel.postMessage";
                // Sends the argument list [channel, message] on the postMessage channel, with the
                // reply handler built from the reply above.
                new BasicChannel(messenger, channelName, codec, null, 9).send(ArgLists.of(channel, message), new io.sentry.android.core.cache.a_2(15, reply));
                return;
            }
            case 15:
            {
                // An incoming RTSP message: a response when the first line is a status line,
                // otherwise a request, which is answered with 405.
                MessageHolder holder = (MessageHolder) this.target;
                FrozenList lines = (FrozenList) this.argument;
                RtspSession session = (RtspSession) holder.second;
                session.getClass();
                Pattern requestLine = RtspMessages.REQUEST_LINE;
                CharSequence firstLine = (CharSequence) lines.get(0);
                Pattern statusLine = RtspMessages.STATUS_LINE;
                // Only a first line matching STATUS_LINE is handled as a response. Anything else
                // must match REQUEST_LINE, or the argument check throws.
                boolean isResponse = statusLine.matcher(firstLine).matches();
                MessageSender sender = session.sender;
                if (isResponse) {
                    Matcher matcher = statusLine.matcher((CharSequence) lines.get(0));
                    Guards.checkArgument(matcher.matches());
                    String group = matcher.group(1);
                    group.getClass();
                    int statusCode = Integer.parseInt(group);
                    int indexOf = lines.indexOf("");
                    Guards.checkArgument(indexOf > 0);
                    List headerLines = lines.subList(1, indexOf);
                    HeaderBuilder builder = new HeaderBuilder(14);
                    builder.addAll(headerLines);
                    Headers headers = new Headers(builder);
                    TextJoiner joiner = new TextJoiner(RtspMessages.CRLF, 0);
                    // Body lines are joined with CRLF, so a multi-line SDP keeps its line breaks.
                    String body = joiner.join(lines.subList(indexOf + 1, lines.size()));
                    String cseqValue = headers.value("CSeq");
                    cseqValue.getClass();
                    // A missing CSeq throws NullPointerException from getClass(), and a
                    // non-numeric one throws NumberFormatException. These steps run before the try
                    // below, so they do not become session failures.
                    int cseq = Integer.parseInt(cseqValue);
                    SparseArray pendingRequests = session.pendingRequests;
                    Request request = (Request) pendingRequests.get(cseq);
                    // A reply whose CSeq matches no pending request is ignored. A matched request
                    // is removed, so a duplicate reply is dropped.
                    if (request == null) {
                        return;
                    }
                    pendingRequests.remove(cseq);
                    SessionListener listener = session.sessionListener;
                    int method = request.method;
                    try {
                        if (statusCode != 200) {
                            if (statusCode != 401) {
                                // A 461 reply to method 10 whose request Transport lacks "TCP"
                                // fails with UdpTransportFailure, and any other 461 with
                                // RtspFailure. The message is the method name and the code, for
                                // example "<name> 461".
                                if (statusCode == 461) {
                                    String failure = RtspMessages.methodName(method) + " " + statusCode;
                                    String transport = request.headers.value("Transport");
                                    transport.getClass();
                                    RtspSession.fail(session, (method == 10 && !transport.contains("TCP")) ? new UdpTransportFailure(failure) : new RtspFailure(failure));
                                    return;
                                }
                                if (statusCode == 301 || statusCode == 302) {
                                    // A redirect resets state to 0 unless it is -1. It then
                                    // re-sends request 2, asking for application/sdp, to the new
                                    // Location URI, and adopts user info only if that URI carries
                                    // some.
                                    if (session.state != -1) {
                                        session.state = 0;
                                    }
                                    String location = headers.value("Location");
                                    if (location == null) {
                                        listener.onSessionError("Redirection without new location.", null);
                                        return;
                                    }
                                    UserInfo userInfo = RtspMessages.parseUserInfo(session.uri = Uri.parse(location));
                                    if (userInfo != null) {
                                        session.userInfo = userInfo;
                                    }
                                    Uri uri = session.uri;
                                    String sessionId = session.sessionId;
                                    sender.getClass();
                                    sender.send(sender.newRequest(2, sessionId, PackedMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                    return;
                                }
                                RtspSession.fail(session, new RtspFailure(RtspMessages.methodName(method) + " " + statusCode));
                                return;
                            }
                            // A 401 fails the session when there are no credentials or an
                            // authorized retry was already made, so at most one retry happens
                            // while authRetried stays set.
                            if (session.userInfo == null || session.authRetried) {
                                RtspSession.fail(session, new RtspFailure(RtspMessages.methodName(method) + " " + statusCode));
                                return;
                            }
                            // No WWW-Authenticate header throws ContentParseException, which the
                            // catch below turns into a session failure.
                            FrozenList authHeaders = headers.values.valuesOf(Headers.normalize("WWW-Authenticate"));
                            if (authHeaders.isEmpty()) {
                                throw ContentParseException.create("Missing WWW-Authenticate header in a 401 response.", null);
                            }
                            int i = 0;
                            // Parses the challenges in order and stops at the first with scheme 2.
                            // If none has it, the last parsed challenge stays in authHeader.
                            while (i < authHeaders.size()) {
                                session.authHeader = RtspMessages.parseAuthHeader((String) authHeaders.get(i));
                                if (session.authHeader.scheme == 2) {
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            // The retry is sent before the flag is set. A second 401 then finds
                            // authRetried true and fails.
                            sender.retryAuthorized();
                            session.authRetried = true;
                            return;
                        }
                        switch (method) {
                            case 1:
                            case 3:
                            case 7:
                            case 8:
                            case 9:
                            case 11:
                            case 12:
                                // A 200 reply to these methods needs no further handling.
                                return;
                            case 2:
                                // Method 2: the body is parsed as SDP and passed, with the
                                // headers, to the holder.
                                holder.onDescribeReply(new MessageHolder(17, headers, SdpParser.parse(body)));
                                return;
                            case 4:
                            {
                                // Method 4: with a keep-alive already running, nothing more is
                                // done. A Public list that is non-empty but lacks method 2 is a
                                // session error; an empty list still proceeds to send request 2.
                                FrozenList methods = FrozenList.copyOf(RtspMessages.parseMethods(headers.value("Public")));
                                if (session.keepAlive != null) {
                                    return;
                                }
                                if (!methods.isEmpty() && !methods.contains(2)) {
                                    listener.onSessionError("DESCRIBE not supported.", null);
                                    return;
                                }
                                Uri uri = session.uri;
                                String sessionId = session.sessionId;
                                sender.getClass();
                                sender.send(sender.newRequest(2, sessionId, PackedMap.create(1, new Object[]{"Accept", "application/sdp"}, null), uri));
                                return;
                            }
                            case 5:
                                holder.onPauseReply();
                                return;
                            case 6:
                            {
                                String range = headers.value("Range");
                                // Method 6: a missing Range header uses the default timing. A
                                // missing or unparseable RTP-Info header gives an empty track
                                // list, so playback still starts.
                                SessionTiming timing = range == null ? SessionTiming.DEFAULT : SessionTiming.parse(range);
                                PackedList trackTimings;
                                try {
                                    String rtpInfo = headers.value("RTP-Info");
                                    if (rtpInfo == null) {
                                        FrozenIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
                                        trackTimings = PackedList.EMPTY;
                                    } else {
                                        trackTimings = TrackTiming.parseList(session.uri, rtpInfo);
                                    }
                                } catch (ContentParseException unused) {
                                    FrozenIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
                                    trackTimings = PackedList.EMPTY;
                                }
                                FrozenList timings = FrozenList.copyOf(trackTimings);
                                int state = session.state;
                                // A play reply is accepted only in state 1 or 2, and the state
                                // moves to 2.
                                Guards.checkState(state == 1 || state == 2);
                                session.state = 2;
                                if (session.keepAlive == null) {
                                    // The keep-alive is created once, at half the session timeout;
                                    // for example, 60000 ms gives 30000 ms. The started flag stops
                                    // it from being posted twice.
                                    long delayMs = session.timeoutMs / 2L;
                                    KeepAlive keepAlive = new KeepAlive(session, delayMs);
                                    session.keepAlive = keepAlive;
                                    if (!keepAlive.started) {
                                        keepAlive.started = true;
                                        keepAlive.handler.postDelayed(keepAlive, delayMs);
                                    }
                                }
                                session.pendingSeekUs = -9223372036854775807L;
                                session.playbackListener.onPlaybackStarted(Utils.toMillis(timing.startUs), timings);
                                return;
                            }
                            case 10:
                            {
                                String sessionValue = headers.value("Session");
                                String transport = headers.value("Transport");
                                // Method 10: Session and Transport are both mandatory. Missing
                                // either throws ContentParseException, which the catch below turns
                                // into a session failure.
                                if (sessionValue == null || transport == null) {
                                    throw ContentParseException.create("Missing mandatory session or transport header", null);
                                }
                                SessionHeader sessionHeader = RtspMessages.parseSession(sessionValue);
                                // Setup is refused once the state is -1. Otherwise the state
                                // becomes 1 and the session id and timeout are stored before
                                // continueSetup() runs.
                                Guards.checkState(session.state != -1);
                                session.state = 1;
                                session.sessionId = (String) sessionHeader.id;
                                session.timeoutMs = sessionHeader.timeoutMs;
                                session.continueSetup();
                                return;
                            }
                            default:
                                // This exception is not among the caught types, so a 200 for an
                                // unhandled method escapes run().
                                throw new IllegalStateException();
                        }
                    } catch (ContentParseException | IllegalArgumentException e) {
                        // Parse errors inside the try fail the session instead of escaping run().
                        RtspSession.fail(session, new RtspFailure(e));
                        return;
                    }
                } else {
                    CharSequence requestText = (CharSequence) lines.get(0);
                    Matcher matcher2 = RtspMessages.REQUEST_LINE.matcher(requestText);
                    // The request line must match REQUEST_LINE, and its method name and URI must
                    // parse; otherwise an exception escapes run().
                    Guards.checkArgument(matcher2.matches());
                    String group2 = matcher2.group(1);
                    group2.getClass();
                    RtspMessages.parseMethod(group2);
                    String group3 = matcher2.group(2);
                    group3.getClass();
                    Uri.parse(group3);
                    int indexOf2 = lines.indexOf("");
                    Guards.checkArgument(indexOf2 > 0);
                    List headerLines = lines.subList(1, indexOf2);
                    HeaderBuilder builder = new HeaderBuilder(14);
                    builder.addAll(headerLines);
                    Headers requestHeaders = new Headers(builder);
                    new TextJoiner(RtspMessages.CRLF, 0).join(lines.subList(indexOf2 + 1, lines.size()));
                    String cseqValue = requestHeaders.value("CSeq");
                    cseqValue.getClass();
                    // A missing or non-numeric CSeq throws, as on the response path. A request
                    // without one gets no answer.
                    int cseq = Integer.parseInt(cseqValue);
                    RtspSession owner = (RtspSession) sender.extra;
                    // Response headers come from the session's user agent, the request's CSeq and
                    // the current session id.
                    HeaderBuilder responseBuilder = new HeaderBuilder(owner.userAgent, cseq, owner.sessionId);
                    Headers responseHeaders = new Headers(responseBuilder);
                    MessageSender response = new MessageSender();
                    // Requests from the peer are answered with 405 and an empty body.
                    response.number = 405;
                    response.payload = responseHeaders;
                    response.extra = "";
                    Headers checkedHeaders = (Headers) response.payload;
                    Guards.checkArgument(checkedHeaders.value("CSeq") != null);
                    ListBuilder output = new ListBuilder(4);
                    String reason;
                    // Code-to-reason table. A code that is not listed throws
                    // IllegalArgumentException.
                    switch (response.number) {
                        case 200:
                            reason = "OK";
                            break;
                        case 301:
                            reason = "Move Permanently";
                            break;
                        case 302:
                            reason = "Move Temporarily";
                            break;
                        case 400:
                            reason = "Bad Request";
                            break;
                        case 401:
                            reason = "Unauthorized";
                            break;
                        case 404:
                            reason = "Not Found";
                            break;
                        case 405:
                            reason = "Method Not Allowed";
                            break;
                        case 454:
                            reason = "Session Not Found";
                            break;
                        case 455:
                            reason = "Method Not Valid In This State";
                            break;
                        case 456:
                            reason = "Header Field Not Valid";
                            break;
                        case 457:
                            reason = "Invalid Range";
                            break;
                        case 461:
                            reason = "Unsupported Transport";
                            break;
                        case 500:
                            reason = "Internal Server Error";
                            break;
                        case 505:
                            reason = "RTSP Version Not Supported";
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    // Produces a status line such as "RTSP/1.0 405 Method Not Allowed".
                    output.add("RTSP/1.0 " + response.number + " " + reason);
                    HeaderMultimap values = checkedHeaders.values;
                    Iterator iterator = values.map.keySet().keyIterator();
                    while (iterator.hasNext()) {
                        String name = (String) iterator.next();
                        FrozenList valueList = values.valuesOf(name);
                        for (int i = 0; i < valueList.size(); i++) {
                            // One "Name: value" line per value, formatted with Locale.US, so a
                            // header with two values yields two lines with the same name.
                            output.add(String.format(Locale.US, "%s: %s", new Object[]{name, valueList.get(i)}));
                        }
                    }
                    // A blank line ends the headers, and the empty body follows it.
                    output.add("");
                    output.add((String) response.extra);
                    PackedList message = output.build();
                    owner.writer.send(message);
                    int lastCseq = sender.number;
                    // Raises the sender's sequence number past the peer's CSeq and never lowers
                    // it. With number 5 and cseq 7 it becomes 8; with number 9 and cseq 7 it stays
                    // 9.
                    sender.number = Math.max(lastCseq, cseq + 1);
                    return;
                }
            }
            case 16:
            {
                MessageWriter writer = (MessageWriter) this.target;
                byte[] bytes = (byte[]) this.argument;
                writer.getClass();
                try {
                    // Write failures end the task without being rethrown; while the channel is
                    // open they fail the session, so it does not wait for a reply to an unsent request.
                    writer.output.write(bytes);
                    return;
                } catch (Exception e) {
                    // Once the owner is closed, a write failure is dropped without failing the
                    // session.
                    if (!writer.owner.closed) {
                        RtspSession.fail((RtspSession) writer.owner.messageHandler.second, new RtspFailure(e));
                    }
                    return;
                }
            }
            case 17:
                ((Sink) this.target).accept(this.argument);
                return;
            case 18:
                ((SourceHandler) this.target).onTrack((TrackInfo) this.argument);
                return;
            case 19:
            {
                EncoderQueue queue = (EncoderQueue) this.target;
                // Kind 19: chunks arriving after the queue stops are discarded. Earlier chunks are
                // held in pending until trackIndex is non-negative, then drained.
                if (!queue.stopped) {
                    queue.pending.add((EncodedChunk) this.argument);
                    if (queue.trackIndex >= 0) {
                        queue.drain();
                        return;
                    }
                    return;
                }
                return;
            }
            case 20:
            {
                EncoderQueue queue = (EncoderQueue) this.target;
                // Kind 20: the semaphore is stored first, and a drain runs only if the track index
                // is already set.
                queue.semaphore = (Semaphore) this.argument;
                if (queue.trackIndex >= 0) {
                    queue.drain();
                    return;
                }
                return;
            }
            case 21:
                notifyListener();
                return;
            case 22:
                attachHandler();
                return;
            case 23:
                applyStreamConfig();
                return;
            case 24:
                updateSessionDescription();
                return;
            case 25:
                releaseSession();
                return;
            case 26:
                ((FontCallback) this.target).onLoaded((Typeface) this.argument);
                return;
            case 27:
                runEncoderLoop();
                return;
            case 28:
                forwardPayload();
                return;
            default:
            {
                // Kind values outside 0 to 28: sends the recorder state's value to the target's
                // sink. A null sink drops it.
                StreamSink sink = (StreamSink) ((S0_2) this.target).p;
                if (sink != null) {
                    sink.success(((RecorderState) this.argument).value);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Kind comes last here but is stored into the same three fields as the first constructor.
     */
    public TaskRunnable(Object target, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
