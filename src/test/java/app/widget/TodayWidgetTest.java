/*
 * Runs the three Today widget providers under Robolectric against a summary JSON stored in
 * SharedPreferences under SummaryStore's key. Each test stores BASE, sometimes with extra fields,
 * and creates a widget through the shadow AppWidgetManager. It then flattens the widget's visible
 * text views into a "|"-joined string and compares that. What is drawn depends on the provider and
 * on the sizes reported in the widget options. A resize redraws only the widget it names, and a
 * tick alarm timed by the newest signal's age redraws the widgets. The inbox widget tests reuse
 * texts.
 */
package app.widget;

import static android.appwidget.AppWidgetManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.SizeF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.askais.support.widget.today.TodayWidgetLargeProvider;
import com.askais.support.widget.today.TodayWidgetMediumProvider;
import com.askais.support.widget.today.TodayWidgetSmallProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import storage.SummaryStore;

@RunWith(RobolectricTestRunner.class)
public class TodayWidgetTest {

    /**
     * Lenient JSON, with unquoted keys and single quotes, parsed by org.json. AGO is a marker that
     * store replaces with a time in milliseconds. strings holds the templates with {time} and {0}
     * slots. stats feeds the counters, both long labels and short ones. The medium, large and tall
     * lists name the row groups that each shape shows, and small picks the small layout's type.
     */
    static final String BASE = "{header:'Today',accountId:'a1',languageCode:'en',"
            + "strings:{updated:'Updated {time}',allClear:'All clear',allClearDetail:'Nothing waits',allClearSmall:'Calm',"
            + "latest:'Latest {0}',overdue:'Overdue',atMe:'@me'},"
            + "stats:[{kind:'customers',count:'3',label:'Customers waiting',shortLabel:'Waiting',alert:true},"
            + "{kind:'todos',count:'5',label:'Open todos',shortLabel:'Todos'},{kind:'team',count:'1',label:'Team',shortLabel:'Team'}],"
            + "rows:{customers:[{title:'Ann',detail:'Refund?',at:AGO,link:{page:'inbox',conversation:'c1'}}],"
            + "team:[{title:'Bo',detail:'ping',preview:'see this',tag:true}],todos:[{title:'Call back',overdue:true}]},"
            + "medium:[{lines:[['customers',2]]}],large:[{blocks:[['customers',3],['team',2],['notes',0]],footer:true}],"
            + "tall:[{blocks:[['todos',3]]}],heads:{customers:{title:'Customers',count:'3'}},hints:{notes:'No notes'},"
            + "small:{type:'next',bottom:{type:'latestCustomer',title:'Ann',at:AGO}}}";

    final Context ctx = RuntimeEnvironment.getApplication();
    final AppWidgetManager mgr = AppWidgetManager.getInstance(ctx);
    final ShadowAppWidgetManager widgets = shadowOf(mgr);
    /**
     * Read once per test, so the AGO times and any generatedAt share a single clock reading.
     */
    final long now = System.currentTimeMillis();

    {
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
    }

    /** Stores BASE with its customer and latest times minutesAgo old, and extra fields (which win over BASE's). */
    void store(String extra, long minutesAgo) {
        // The pattern "}$" matches only the closing brace at the very end, so extra is placed
        // inside the top-level object after BASE's fields.
        String json = BASE.replace("AGO", String.valueOf(now - minutesAgo * 60000)).replaceFirst("}$", extra + "}");
        ctx.getSharedPreferences(SummaryStore.PREFS, 0).edit().putString(SummaryStore.KEY, json).commit();
    }

    /** The texts of every shown TextView, joined with "|". */
    public static String texts(View view) {
        // A hidden or gone view, and everything beneath it, adds nothing.
        if (view.getVisibility() != View.VISIBLE) return "";
        // Every visible TextView adds its text and a "|", so an empty one shows up as "||" between
        // its neighbours, as in "2 minutes ago||Bo".
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        // For a view that is not a ViewGroup the condition fails at once and the result is empty.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    String draw(Class<? extends AppWidgetProvider> provider) {
        // Creates a new widget for the provider and returns its flattened text.
        return texts(widgets.getViewFor(widgets.createWidget(provider, R.layout.widget_today)));
    }

    @Test
    public void noSummaryDrawsThePlaceholderThatOpensTheApp() {
        int id = widgets.createWidget(TodayWidgetMediumProvider.class, R.layout.widget_today);
        View view = widgets.getViewFor(id);
        assertEquals(ctx.getString(R.string.widget_placeholder) + "|", texts(view));
        // Clicking the frame starts an activity whose data is the today link, with no account or
        // page parameters.
        view.findViewById(R.id.frame).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("exampleapp://today", started.getDataString());
    }

    @Test
    public void smallShapes() {
        store("", 2);
        String next = draw(TodayWidgetSmallProvider.class);
        // The default small type "next" shows two stats with their long labels, then the
        // latest-customer line with {0} filled in by the relative time.
        assertEquals("Today|3|Customers waiting|5|Open todos|Latest 2 minutes ago|Ann|", next);
        store(",small:{type:'allClear'}", 2);
        assertEquals("Today|All clear|Calm|", draw(TodayWidgetSmallProvider.class));
        // The rows type lists short labels with counts, then an updated line with {time} filled
        // from generatedAt as a clock time.
        store(",small:{type:'rows'},generatedAt:" + now, 2);
        String rows = draw(TodayWidgetSmallProvider.class);
        assertTrue(rows, rows.matches("Today\\|Waiting\\|3\\|Todos\\|5\\|Team\\|1\\|Updated \\d+:\\d\\d.*\\|"));
        // nothing:true replaces the body with the title alone.
        store(",nothing:true,title:'Quiet day'", 2);
        assertEquals("Today|Quiet day|", draw(TodayWidgetSmallProvider.class));
    }

    @Test
    public void mediumAndLargeShapes() {
        store(",rtl:true", 2);
        int id = widgets.createWidget(TodayWidgetMediumProvider.class, R.layout.widget_today);
        View view = widgets.getViewFor(id);
        // rtl:true sets the frame's layout direction to right-to-left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, view.findViewById(R.id.frame).getRawLayoutDirection());
        String medium = texts(view);
        // The medium shape adds a short date after the header, followed by three stats and one
        // customer row.
        assertTrue(medium, medium.matches("Today\\|\\w{3}, \\w{3} \\d+\\|3\\|Customers waiting\\|5\\|Open todos\\|1\\|Team\\|Ann\\|Refund\\?\\|2 minutes ago\\|"));
        // Clicking the row opens the today link with the account id and the row's link fields
        // added as query parameters.
        view.findViewById(R.id.row).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("exampleapp://today?account=a1&page=inbox&conversation=c1", started.getDataString());

        String large = draw(TodayWidgetLargeProvider.class);
        // The large shape shows the customers heading with its count and row. Next comes an empty
        // text, then the team row, where @me appears because its tag is true. Then the empty notes
        // group shows its hint, and the updated line follows.
        assertTrue(large, large.contains("|Customers|3|Ann|Refund?|2 minutes ago||Bo|@me|ping|see this||No notes|Updated "));
        // With the medium and large lists null, both shapes fall back to the all-clear texts.
        store(",medium:null,large:null", 2);
        assertTrue(draw(TodayWidgetMediumProvider.class).endsWith("|All clear|Nothing waits|"));
        assertTrue(draw(TodayWidgetLargeProvider.class).matches(".*\\|All clear\\|Nothing waits\\|Updated .*"));
    }

    @Test
    public void summaryWithoutStringsAndRows() throws Exception {
        // AGO becomes 0. With strings and rows removed, the small shape still gets its name from
        // small.bottom, and the large customers block shows only its heading, its count and an
        // empty text.
        JSONObject json = new JSONObject(BASE.replace("AGO", "0"));
        json.remove("strings");
        json.remove("rows");
        ctx.getSharedPreferences(SummaryStore.PREFS, 0).edit().putString(SummaryStore.KEY, json.toString()).commit();
        String small = draw(TodayWidgetSmallProvider.class), large = draw(TodayWidgetLargeProvider.class);
        assertTrue(small, small.endsWith("|Ann|"));
        assertTrue(large, large.contains("|Customers|3||No notes|"));
    }

    /** Reports new options for the widget as the launcher does, and returns the views it then got. */
    RemoteViews resize(int id, Bundle options) {
        // The options are stored in the manager first, as a launcher would do, and then the
        // broadcast is delivered to the widget's own provider.
        mgr.updateAppWidgetOptions(id, options);
        widgets.getAppWidgetProviderFor(id).onReceive(ctx, new Intent(ACTION_APPWIDGET_OPTIONS_CHANGED)
                .putExtra(EXTRA_APPWIDGET_ID, id).putExtra(EXTRA_APPWIDGET_OPTIONS, options));
        // The shadow keeps each widget's last RemoteViews in a private record, and reflection
        // reads it so that sized views can be applied at each size.
        Object info = ((Map<?, ?>) ReflectionHelpers.getField(widgets, "widgetInfos")).get(id);
        return ReflectionHelpers.getField(info, "lastRemoteViews");
    }

    static Bundle sizes(SizeF... sizes) {
        Bundle options = new Bundle();
        options.putParcelableArrayList(OPTION_APPWIDGET_SIZES, new ArrayList<>(Arrays.asList(sizes)));
        return options;
    }

    String at(RemoteViews views, SizeF size) {
        // Applying with a size makes sized RemoteViews pick the layout they hold for that size.
        return texts(views.apply(ctx, new FrameLayout(ctx), null, size));
    }

    @Test
    public void sizedUpdatesRedrawOnlyThatWidget() {
        store("", 2);
        int id = widgets.createWidget(TodayWidgetMediumProvider.class, R.layout.widget_today);
        int other = widgets.createWidget(TodayWidgetMediumProvider.class, R.layout.widget_today);
        store(",header:'Later'", 2);
        // Four sizes in dp: narrow and tall, wide and short, square, and wide and tall. Each one
        // draws a different shape below.
        SizeF[] sizes = {new SizeF(180, 300), new SizeF(300, 150), new SizeF(300, 300), new SizeF(300, 500)};
        RemoteViews views = resize(id, sizes(sizes));
        // Only the resized widget redraws; the other still shows the header that was stored
        // before.
        assertTrue(texts(widgets.getViewFor(other)).startsWith("Today|"));
        assertTrue(at(views, sizes[0]).startsWith("Later|3|Customers waiting|5|Open todos|Latest"));
        assertTrue(at(views, sizes[1]).endsWith("|Team|Ann|Refund?|2 minutes ago|"));
        assertTrue(at(views, sizes[2]).contains("|Customers|3|Ann|"));
        assertTrue(at(views, sizes[3]).endsWith("|Call back|Overdue|"));

        Bundle options = new Bundle();
        // Without a size list, the options give minimum and maximum width and height. In portrait
        // (150 wide, 500 tall) the small shape shows; in landscape (300 wide, 150 tall) the medium
        // one does.
        options.putInt(OPTION_APPWIDGET_MIN_WIDTH, 150);
        options.putInt(OPTION_APPWIDGET_MAX_WIDTH, 300);
        options.putInt(OPTION_APPWIDGET_MIN_HEIGHT, 150);
        options.putInt(OPTION_APPWIDGET_MAX_HEIGHT, 500);
        RemoteViews pair = resize(other, options);
        assertTrue(texts(pair.apply(ctx, new FrameLayout(ctx))).startsWith("Later|3|Customers waiting|5|Open todos|Latest"));
        // Switching the qualifiers to landscape makes the same RemoteViews choose the other
        // layout.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(texts(pair.apply(ctx, new FrameLayout(ctx))).endsWith("|Team|Ann|Refund?|2 minutes ago|"));
    }

    @Test
    public void smallRowsFitTheHeight() {
        store(",small:{type:'rows'}", 2);
        int id = widgets.createWidget(TodayWidgetSmallProvider.class, R.layout.widget_today);
        // At 150×180 only two of the three stats fit, so Team is left out.
        assertEquals("Today|Waiting|3|Todos|5|", at(resize(id, sizes(new SizeF(150, 180))), new SizeF(150, 180)));
    }

    @Test
    public void tickFollowsTheNewestSignalAndRedraws() throws Exception {
        ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
        store("", 2);
        // An update with no widget ids schedules no tick; creating a widget schedules one for
        // about a minute later, based on a signal 2 minutes old.
        new TodayWidgetSmallProvider().onUpdate(ctx, mgr, new int[0]);
        assertNull(alarms.peekNextScheduledAlarm());
        int id = widgets.createWidget(TodayWidgetLargeProvider.class, R.layout.widget_today);
        assertEquals(60000, alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 5000);
        store("", 30);
        // With the newest signal 30 minutes old, the alarm moves out to about five minutes and
        // replaces the earlier one.
        TodayWidgets.scheduleTick(ctx);
        assertEquals(300000, alarms.peekNextScheduledAlarm().triggerAtTime - System.currentTimeMillis(), 5000);
        store(",header:'Ticked'", 61);
        // The tick redraws the widget from the latest summary, and with the signal 61 minutes old
        // it schedules no further alarm.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(widgets.getViewFor(id)).startsWith("Ticked|"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
