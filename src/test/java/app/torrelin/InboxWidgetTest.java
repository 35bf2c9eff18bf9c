/*
 * Runs the inbox home-screen widget providers under Robolectric against a summary stored in
 * SharedPreferences. The small and large providers draw the same customer rows, but the large one
 * fits more of them. An options-change broadcast redraws only the widget it names. A tick alarm,
 * whose delay follows the age of the newest row, redraws every inbox widget. The views are
 * compared as the "|"-joined text that TodayWidgetTest.texts produces.
 */
package app.torrelin;

import static app.widget.TodayWidgetTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.widget.R;

import com.askais.support.widget.inbox.InboxWidgetLargeProvider;
import com.askais.support.widget.inbox.InboxWidgetSmallProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;

import storage.SummaryStore;

@RunWith(RobolectricTestRunner.class)
public class InboxWidgetTest {

    final Context ctx = RuntimeEnvironment.getApplication();
    final AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
    final ShadowAppWidgetManager widgets = shadowOf(mgr);
    final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));

    {
        // Makes the shadow manager rebuild each widget's views on every update, so getViewFor
        // always shows the latest RemoteViews in full.
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    /** Stores a summary with three customer rows, the newest minutesAgo old. */
    void store(String header, long minutesAgo) {
        // Wall-clock milliseconds. With minutesAgo 2 the three customer rows are 2, 3 and 4
        // minutes old, which matches the relative labels checked below.
        long at = System.currentTimeMillis() - minutesAgo * 60000;
        // Lenient JSON with unquoted keys and single quotes, which org.json accepts. The team row
        // does not appear in the small view.
        String json = "{header:'" + header + "',rows:{customers:[{title:'Ann',detail:'Hi',at:" + at + "},"
                + "{title:'Ben',detail:'Yo',at:" + (at - 60000) + "},{title:'Cy',detail:'Ok',at:" + (at - 120000) + "}],"
                + "team:[{title:'Bo',at:" + at + "}]}}";
        // commit rather than apply, so the write has finished before any provider reads the
        // summary.
        ctx.getSharedPreferences(SummaryStore.PREFS, 0).edit().putString(SummaryStore.KEY, json).commit();
    }

    String view(int id) {
        return texts(widgets.getViewFor(id));
    }

    @Test
    public void drawsCustomerRowsAsTheSizeHolds() {
        int empty = widgets.createWidget(InboxWidgetSmallProvider.class, R.layout.widget_today);
        // With no summary stored yet, the widget shows only the placeholder string.
        assertEquals(ctx.getString(R.string.widget_placeholder) + "|", view(empty));
        store("Inbox", 2);
        int small = widgets.createWidget(InboxWidgetSmallProvider.class, R.layout.widget_today);
        int large = widgets.createWidget(InboxWidgetLargeProvider.class, R.layout.widget_today);
        // The small widget shows two customer rows. The large one shows all three after an extra
        // line, matched by .+.
        assertEquals("Inbox|Ann|Hi|2 minutes ago|Ben|Yo|3 minutes ago|", view(small));
        assertTrue(view(large), view(large).matches("Inbox\\|.+\\|Ann\\|Hi\\|2 minutes ago\\|Ben\\|Yo\\|3 minutes ago\\|Cy\\|Ok\\|4 minutes ago\\|"));

        store("Changed", 2);
        Intent changed = new Intent(AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, small)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OPTIONS, new android.os.Bundle());
        // Delivering the broadcast to the small widget's provider redraws only that widget. It
        // picks up the new header while the large widget keeps the old one.
        widgets.getAppWidgetProviderFor(small).onReceive(ctx, changed);
        assertTrue(view(small).startsWith("Changed|"));
        assertTrue(view(large).startsWith("Inbox|"));
    }

    @Test
    public void tickFollowsTheNewestSignalAndRedrawsAll() throws Exception {
        store("Inbox", 2);
        // An update with no widget ids schedules no tick.
        new InboxWidgetSmallProvider().onUpdate(ctx, mgr, new int[0]);
        assertNull(alarms.peekNextScheduledAlarm());
        int small = widgets.createWidget(InboxWidgetSmallProvider.class, R.layout.widget_today);
        int large = widgets.createWidget(InboxWidgetLargeProvider.class, R.layout.widget_today);
        // With the newest row 2 minutes old, the tick is due in about a minute. When it is 30
        // minutes old, scheduleTick moves the alarm out to about five minutes. Both checks allow 5
        // s of slack.
        assertEquals(60000, alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 5000);
        store("Inbox", 30);
        TorreLinKt.scheduleTick(ctx);
        // The earliest alarm is now the five-minute one, so the one-minute alarm was replaced
        // rather than kept beside it.
        assertEquals(300000, alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 5000);
        store("Ticked", 90);
        // Sending the alarm's PendingIntent and idling the main looper runs the tick. The tick
        // redraws both sizes from the latest summary, and with rows 90 minutes old it schedules
        // nothing further.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view(small).startsWith("Ticked|"));
        assertTrue(view(large).startsWith("Ticked|"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
