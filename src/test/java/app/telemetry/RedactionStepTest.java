/*
 * Checks RedactionStep, whose int argument picks what invoke does with the object it is given. The
 * test checks one kind per assertion. Several kinds answer Unit and write to the Android log,
 * where ShadowLog captures the entries for the checks.
 */
package app.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.util.Log;

import io.sentry.android.replay.ReplayIntegration;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RedactionStepTest {

    @Test
    public void runsTheOtherKindsOnTheirTypes() {
        L4.t_2 element = new L4.t_2();
        // Kind 9 returns its argument when it has the expected element type, and null for any
        // other coroutine context element.
        assertSame(element, new RedactionStep(9).invoke(element));
        assertNull(new RedactionStep(9).invoke(new AbstractCoroutineContextElement(new CoroutineContext.Key<CoroutineContext.Element>() {}) {}));

        // Kind 11 logs the exception held in field c under the billing tag. Kind 12, given no
        // exception, adds nothing there, as the single captured entry shows.
        d4.Q_2 failed = new d4.Q_2();
        failed.c = new IllegalStateException("boom");
        assertSame(Unit.INSTANCE, new RedactionStep(11).invoke(failed));
        assertSame(Unit.INSTANCE, new RedactionStep(12).invoke(new d4.Q_2()));
        assertSame(Unit.INSTANCE, new RedactionStep(13).invoke(new f4.g_2()));
        // The step built around kind 3 turns a failed result into one error-level entry under the
        // launch-action tag, carrying the failure's message. Kind 14 with a successful result logs
        // nothing there.
        assertSame(Unit.INSTANCE, new RedactionStep(new RedactionStep(3)).invoke(
                new o4.f_2(ResultKt.createFailure(new RuntimeException("no action")))));
        assertSame(Unit.INSTANCE, new RedactionStep(14).invoke(new o4.f_2("done")));
        List<ShadowLog.LogItem> billing = ShadowLog.getLogsForTag("IN_APP_PURCHASE");
        assertEquals(1, billing.size());
        assertEquals("onBillingServiceDisconnected handler error: java.lang.IllegalStateException: boom", billing.get(0).msg);
        List<ShadowLog.LogItem> launch = ShadowLog.getLogsForTag("QuickActionsAndroid");
        assertEquals(1, launch.size());
        assertEquals(Log.ERROR, launch.get(0).type);
        assertEquals("Failed to handle launch action: no action", launch.get(0).msg);

        // Kind 15 answers whether the integration is Sentry's ReplayIntegration.
        assertEquals(true, new RedactionStep(15).invoke(new ReplayIntegration()));
        assertEquals(false, new RedactionStep(15).invoke((io.sentry.Integration) (scopes, options) -> {}));
        // Kinds 16 to 19 each answer null for the same argument built with null.
        for (int kind = 16; kind <= 19; kind++) {
            assertNull(new RedactionStep(kind).invoke(new o4.f_2(null)));
        }
    }
}
