/*
 * Starts MainActivity under Robolectric and checks that it resumes, registers the crash-report and
 * secure-window channels and gives the file picker a handler. It then calls both channels through
 * the engine's executor and records each reply in Answer.
 */
package com.askais.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Records what a channel answers. */
    static final class Answer implements MethodChannel.Result {
        final List<Object> got = new ArrayList<>();

        @Override public void success(Object result) { got.add("success:" + result); }
        @Override public void error(String code, String message, Object details) { got.add("error:" + code); }
        @Override public void notImplemented() { got.add("notImplemented"); }
    }

    @Test
    public void startRegistersBothChannelsAndAnswersThroughTheMessenger() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.isResumed());
        assertTrue(activity.getFlutterEngine().getDartExecutor().channels().containsAll(
            List.of(MainActivity.CRASH_REPORTS_CHANNEL, MainActivity.SECURE_WINDOW_CHANNEL)));
        assertTrue(activity.filePicker.handler != null);

        Answer answer = new Answer();
        // An unknown method name on the crash channel is answered with notImplemented.
        new MethodChannel(activity.getFlutterEngine().getDartExecutor(), MainActivity.CRASH_REPORTS_CHANNEL)
            .invokeMethod("unknown", null, answer);
        // A string argument makes setSecure answer with the bad_args error code.
        new MethodChannel(activity.getFlutterEngine().getDartExecutor(), MainActivity.SECURE_WINDOW_CHANNEL)
            .invokeMethod("setSecure", "yes", answer);
        // The order check relies on both replies arriving before this line, in call order.
        assertEquals(List.of("notImplemented", "error:bad_args"), answer.got);
    }
}
