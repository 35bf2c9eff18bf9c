/*
 * Renders the "today" home-screen widgets from the stored summary and keeps them refreshed.
 * updateAllWidgets walks each provider class paired with its fallback style, and for every bound
 * widget id updateWidget loads the summary and pushes views built by buildViewsForSizes. That
 * method renders one layout per reported size, or a portrait and landscape pair, through
 * buildViews. buildViews picks a style from the size, builds ordered candidate layouts and returns
 * the first whose measured height fits. scheduleTick then sets or cancels a single alarm whose
 * delay depends on how recent the newest signal is.
 */
package app.widget;

import runtime.Checks;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.SizeF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import kotlin.collections.CollectionsKt;

import com.askais.support.MainActivity;
import com.askais.support.widget.today.TodayWidgetLargeProvider;
import com.askais.support.widget.today.TodayWidgetMediumProvider;
import com.askais.support.widget.today.TodayWidgetSmallProvider;

import compat.SizedRemoteViews;

import kotlin.NoWhenBranchMatchedException;
import tuples.ValuePair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

import json.JsonArrays;

import kotlin.jvm.functions.Function0;

import lambdas.ViewsLambda;

import org.json.JSONObject;

import kotlin.collections.MapsKt;

import storage.SummaryStore;

public abstract class TodayWidgets {

    private static final String TAG = "telmini";

    /**
     * Ordered provider-to-style pairs; updateAllWidgets and scheduleTick both iterate it, and each
     * pair's style becomes the fallback for that provider's widgets.
     */
    public static final List widgetProviders;

    static {
        Class<TodayWidgetSmallProvider> smallProvider = TodayWidgetSmallProvider.class;
        Class<TodayWidgetMediumProvider> mediumProvider = TodayWidgetMediumProvider.class;
        Class<TodayWidgetLargeProvider> largeProvider = TodayWidgetLargeProvider.class;
        widgetProviders = CollectionsKt.listOf(new ValuePair[]{new ValuePair(smallProvider, TodayWidgetStyle.SMALL), new ValuePair(mediumProvider, TodayWidgetStyle.MEDIUM), new ValuePair(largeProvider, TodayWidgetStyle.LARGE)});
    }

    /**
     * Returns a single RemoteViews covering every size the host may display, so the host can
     * switch layouts without calling back into the app.
     */
    public static final RemoteViews buildViewsForSizes(Context context, Bundle options, Summary summary, int appWidgetId, TodayWidgetStyle fallbackStyle) {
        if (Build.VERSION.SDK_INT >= 31) {
            // The per-size list is only read on API 31 and later; older hosts report just min and
            // max bounds.
            Collection list = options != null ? options.getParcelableArrayList("appWidgetSizes") : null;
            if (list != null && !list.isEmpty()) {
                // At most eight distinct sizes are rendered.
                Iterable sizes = CollectionsKt.take(CollectionsKt.toList(new LinkedHashSet(list)), 8);
                // The capacity is raised to at least 16 before the map is created.
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(sizes, 10));
                if (capacity < 16) {
                    capacity = 16;
                }
                LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
                // Each size gets its own buildViews call, so the style and the fitted variant are
                // chosen per size.
                for (Object obj : sizes) {
                    linkedHashMap.put(obj, buildViews(context, summary, appWidgetId, (SizeF) obj, fallbackStyle));
                }
                return SizedRemoteViews.create(linkedHashMap);
            }
        }
        // Missing options read as 0, which makes the bounds check below fall through to a single
        // unsized render.
        int minWidth = options != null ? options.getInt("appWidgetMinWidth") : 0;
        int maxWidth = options != null ? options.getInt("appWidgetMaxWidth") : 0;
        int minHeight = options != null ? options.getInt("appWidgetMinHeight") : 0;
        int maxHeight = options != null ? options.getInt("appWidgetMaxHeight") : 0;
        // Without a usable width and height the widget gets one layout in the fallback style, with
        // no measuring.
        if (minWidth <= 0 || maxHeight <= 0) {
            return buildViews(context, summary, appWidgetId, null, fallbackStyle);
        }
        // Portrait is narrow and tall and landscape wide and short; e.g. minWidth 180, maxWidth
        // 300, minHeight 100, maxHeight 250 gives portrait 180x250 (SMALL, width under 200) and
        // landscape 300x100 (MEDIUM, 100 is under 0.75 x 300 = 225).
        RemoteViews portrait = buildViews(context, summary, appWidgetId, new SizeF(minWidth, maxHeight), fallbackStyle);
        // maxWidth below minWidth falls back to minWidth, and the height is held at 1 or more.
        SizeF landscapeSize = new SizeF(maxWidth >= minWidth ? maxWidth : minWidth, minHeight < 1 ? 1 : minHeight);
        RemoteViews landscape = buildViews(context, summary, appWidgetId, landscapeSize, fallbackStyle);
        return new RemoteViews(landscape, portrait);
    }

    public static final void updateAllWidgets(Context context) {
        Checks.checkParameter("context", context);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // A widget id is found through its provider's ComponentName, so each provider's widgets
        // are updated with that provider's fallback style.
        for (ValuePair t : (List<ValuePair>) widgetProviders) {
            Class cls = (Class) t.first;
            TodayWidgetStyle style = (TodayWidgetStyle) t.second;
            for (int appWidgetId : appWidgetManager.getAppWidgetIds(new ComponentName(context, (Class<?>) cls))) {
                updateWidget(context, appWidgetManager, appWidgetId, style);
            }
        }
        // Rescheduled once after every widget is redrawn, so the next tick reflects the summary
        // just rendered.
        scheduleTick(context);
    }

    /**
     * The summary is loaded once per widget and may be null; buildViews renders a placeholder in
     * that case.
     */
    public static final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId, TodayWidgetStyle fallbackStyle) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("fallback", fallbackStyle);
        Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
        Summary summary = SummaryStore.load(context);
        RemoteViews viewsForSizes;
        // If the sized render throws, an unsized render in the fallback style replaces it; an
        // exception from that second render is not caught here.
        try {
            viewsForSizes = buildViewsForSizes(context, appWidgetOptions, summary, appWidgetId, fallbackStyle);
        } catch (Exception e) {
            Log.w(TAG, "[today-widget] render failed", e);
            viewsForSizes = buildViews(context, summary, appWidgetId, null, fallbackStyle);
        }
        appWidgetManager.updateAppWidget(appWidgetId, viewsForSizes);
    }

    /** Returns how long before {@code now} the newest "at" value among the customer and team rows lies, or null if there is none. */
    public static final Long latestSignalTs(Summary summary, long now) {
        ArrayList arrayList = new ArrayList();
        // Rows from both lists are gathered into one list before the maximum is taken.
        for (String str : (List<String>) CollectionsKt.listOf(new String[]{"customers", "team"})) {
            JSONObject rows = summary.json.optJSONObject("rows");
            CollectionsKt.addAll(arrayList, JsonArrays.objects(rows != null ? rows.optJSONArray(str) : null));
        }
        ArrayList<Long> arrayList2 = new ArrayList<>();
        for (Object next : arrayList) {
            JSONObject row = (JSONObject) next;
            // Rows without an "at" key are skipped rather than counted as 0.
            Long at = row.has("at") ? Long.valueOf(row.optLong("at")) : null;
            if (at != null) {
                arrayList2.add(at);
            }
        }
        Long latest = CollectionsKt.maxOrNull(arrayList2);
        if (latest != null) {
            // The age is now minus the newest timestamp; with now 1,000,000 and newest at 700,000
            // the result is 300,000.
            return Long.valueOf(now - latest.longValue());
        }
        return null;
    }

    /** The tick's delay for the newest signal's age, or null for no tick; the inbox widget ticks by it too. */
    public static final Long tickDelay(Long signalAge) {
        Long delay = null;
        // Refresh more often while the newest signal is recent.
        if (signalAge != null) {
            long age = signalAge.longValue();
            // Ages under 10 minutes tick every minute and ages under an hour every 5 minutes; e.g.
            // 300,000 gives 60,000 and 1,800,000 gives 300,000, while 3,600,000 or more, or no
            // signal, gives null.
            if (age < 600000) {
                delay = 60000L;
            } else if (age < 3600000) {
                delay = 300000L;
            }
        }
        return delay;
    }

    public static final void scheduleTick(Context context) {
        Checks.checkParameter("context", context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(AlarmManager.class);
        if (alarmManager == null) {
            return;
        }
        // The same request code, target and action are used on every call, so each call yields the
        // same PendingIntent and replaces or cancels the one alarm.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1, new Intent(context, (Class<?>) TodayWidgetSmallProvider.class).setAction("com.askais.support.widget.today.TICK"), 201326592);
        long currentTimeMillis = System.currentTimeMillis();
        Summary summary = SummaryStore.load(context);
        // A null summary leaves the age null, which makes tickDelay return null and cancels the
        // alarm.
        Long signalAge = summary != null ? latestSignalTs(summary, currentTimeMillis) : null;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Long delay = null;
        List list = widgetProviders;
        // The delay is only computed once some provider has at least one bound widget; with none
        // placed, delay stays null and the alarm is cancelled.
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Class cls = (Class) ((ValuePair) it.next()).first;
                if (appWidgetManager.getAppWidgetIds(new ComponentName(context, (Class<?>) cls)).length == 0) {
                    continue;
                }
                delay = tickDelay(signalAge);
                break;
            }
        }
        if (delay == null) {
            alarmManager.cancel(broadcast);
        } else {
            // The alarm is one-shot, so the repeating tick depends on each tick handler calling
            // scheduleTick again.
            alarmManager.set(AlarmManager.RTC, currentTimeMillis + delay.longValue(), broadcast);
        }
    }

    /**
     * Resets the shared root layout so each render starts from the same cleared containers and
     * visibilities, whatever the previous render left behind; rtl chooses direction value 1,
     * otherwise 0.
     */
    public static final RemoteViews createBaseViews(Context context, boolean rtl) {
        Checks.checkParameter("context", context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131427418);
        remoteViews.setInt(2131231008, "setLayoutDirection", rtl ? 1 : 0);
        // Child views added by earlier renders are removed from these containers before new
        // content is added.
        for (int viewId : new int[]{2131231034, 2131230974, 2131230979}) {
            remoteViews.removeAllViews(viewId);
        }
        remoteViews.setViewVisibility(2131230988, 0);
        remoteViews.setViewVisibility(2131230989, 8);
        remoteViews.setViewVisibility(2131231034, 8);
        remoteViews.setViewVisibility(2131230979, 8);
        remoteViews.setViewVisibility(2131230981, 8);
        remoteViews.setTextViewTextSize(2131230991, 2, 12.0f);
        remoteViews.setInt(2131230974, "setGravity", 8388659);
        return remoteViews;
    }

    /**
     * Builds a VIEW intent for MainActivity carrying a "today" URI that identifies what to open.
     */
    public static final PendingIntent buildOpenAppIntent(Context context, int appWidgetId, String account, JSONObject target) {
        Checks.checkParameter("context", context);
        Uri.Builder builder = new Uri.Builder().scheme("exampleapp").authority("today");
        // Without an account, the URI carries no query parameters and target is not read.
        if (account != null) {
            builder.appendQueryParameter("account", account);
            for (String key : (List<String>) CollectionsKt.listOf(new String[]{"page", "conversation", "team", "note", "item"})) {
                String value = target.optString(key);
                // optString yields an empty string for absent keys, so only keys present with a
                // value reach the URI.
                if (value.length() > 0) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        Uri uri = builder.build();
        Intent intent = new Intent("android.intent.action.VIEW", uri, context, MainActivity.class);
        intent.addFlags(805306368);
        // Adding 32000 to the widget id gives each widget its own request code, so one widget's
        // click intent does not replace another's.
        return PendingIntent.getActivity(context, appWidgetId + 32000, intent, 201326592);
    }

    public static final RemoteViews buildViews(Context context, Summary summary, int appWidgetId, SizeF sizeF, TodayWidgetStyle fallbackStyle) {
        Checks.checkParameter("context", context);
        Checks.checkParameter("fallback", fallbackStyle);
        // With a size, width under 200 gives SMALL, height under 0.75 x width gives MEDIUM, and
        // otherwise LARGE; e.g. 320x200 is MEDIUM (200 < 240) and 320x300 is LARGE.
        if (sizeF != null) {
            fallbackStyle = sizeF.getWidth() < 200.0f ? TodayWidgetStyle.SMALL : sizeF.getHeight() < sizeF.getWidth() * 0.75f ? TodayWidgetStyle.MEDIUM : TodayWidgetStyle.LARGE;
        }
        TodayWidgetStyle style = fallbackStyle;
        // With no summary, a fixed message layout is shown and a click opens the app with a bare
        // URI.
        if (summary == null) {
            RemoteViews baseViews = createBaseViews(context, false);
            baseViews.setViewVisibility(2131230988, 8);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), 2131427414);
            remoteViews.setImageViewResource(2131231003, 2131165328);
            remoteViews.setViewVisibility(2131231002, 0);
            remoteViews.setTextViewText(2131231002, context.getString(2131624015));
            baseViews.addView(2131230974, remoteViews);
            baseViews.setOnClickPendingIntent(2131231008, buildOpenAppIntent(context, appWidgetId, null, new JSONObject()));
            return baseViews;
        }
        // With no size, the builder assumes a 150 width for SMALL and 320 otherwise.
        WidgetViewBuilder widgetViewBuilder = new WidgetViewBuilder(context, summary, appWidgetId, style, sizeF != null ? sizeF.getWidth() : style == TodayWidgetStyle.SMALL ? 150.0f : 320.0f);
        int ordinal = style.ordinal();
        JSONObject json = summary.json;
        RemoteViews lastViews = null;
        List suppliers;
        // Each style branch yields an ordered list of candidate layouts; a "nothing" flag or an
        // unparseable step list collapses it to a single candidate.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    throw new NoWhenBranchMatchedException();
                }
                if (json.optBoolean("nothing")) {
                    suppliers = CollectionsKt.listOf(new RemoteViewsSupplier(widgetViewBuilder, 0));
                } else {
                    // Heights of 440 or more read the "tall" steps instead of "large"; an unsized
                    // render counts as height 0 and reads "large".
                    ArrayList steps = Summary.parseSteps(json.optJSONArray((sizeF != null ? sizeF.getHeight() : 0.0f) >= 440.0f ? "tall" : "large"), "blocks", "footer");
                    if (steps == null) {
                        suppliers = CollectionsKt.listOf(new RemoteViewsSupplier(widgetViewBuilder, 2));
                    } else {
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(steps, 10));
                        Iterator it = steps.iterator();
                        while (it.hasNext()) {
                            arrayList.add(new SectionSupplier(widgetViewBuilder, (Step) it.next(), 1));
                        }
                        suppliers = arrayList;
                    }
                }
            } else if (json.optBoolean("nothing")) {
                suppliers = CollectionsKt.listOf(new RemoteViewsSupplier(widgetViewBuilder, 6));
            } else {
                ArrayList steps2 = Summary.parseSteps(json.optJSONArray("medium"), "lines", "empty");
                if (steps2 == null) {
                    suppliers = CollectionsKt.listOf(new RemoteViewsSupplier(widgetViewBuilder, 1));
                } else {
                    ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(steps2, 10));
                    Iterator it2 = steps2.iterator();
                    while (it2.hasNext()) {
                        arrayList2.add(new SectionSupplier(widgetViewBuilder, (Step) it2.next(), 0));
                    }
                    suppliers = arrayList2;
                }
            }
        } else if (json.optBoolean("nothing")) {
            suppliers = CollectionsKt.listOf(new RemoteViewsSupplier(widgetViewBuilder, 3));
        } else {
            JSONObject small = json.optJSONObject("small");
            if (small == null) {
                small = new JSONObject();
            }
            String type = small.optString("type");
            if (Checks.areEqual(type, "allClear")) {
                suppliers = CollectionsKt.listOf(new RemoteViewsSupplier(widgetViewBuilder, 4));
            } else if (Checks.areEqual(type, "rows")) {
                ArrayList stats = summary.parseStats();
                // The first candidate renders the stats, then ListSupplier variants follow with
                // sizes counting down; 3 stats give candidates for 3, 2 and 1, so longer lists are
                // tried first.
                List listBuilder = CollectionsKt.createListBuilder(10);
                listBuilder.add(new ViewsLambda(1, widgetViewBuilder, stats));
                int size = stats.size();
                while (size > 0) {
                    listBuilder.add(new ListSupplier(widgetViewBuilder, stats, size));
                    size--;
                }
                suppliers = CollectionsKt.build(listBuilder);
            } else {
                JSONObject bottom = small.optJSONObject("bottom");
                if (bottom == null) {
                    bottom = new JSONObject();
                }
                suppliers = CollectionsKt.listOf(new Function0[]{new ViewsLambda(2, widgetViewBuilder, bottom), new RemoteViewsSupplier(widgetViewBuilder, 5)});
            }
        }
        // Without a size there is nothing to measure against, and a single candidate needs no
        // choice, so the first is returned directly.
        if (sizeF == null || suppliers.size() == 1) {
            return (RemoteViews) ((Function0) CollectionsKt.first(suppliers)).invoke();
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes arrive in dp; multiplying by density gives pixels, e.g. 160x110 dp at density 2.75
        // gives width 440 and a limit of (110 + 6) x 2.75 = 319 pixels, the 6 dp being slack.
        int width = (int) (sizeF.getWidth() * density);
        int maxHeight = (int) ((sizeF.getHeight() + 6.0f) * density);
        // Use the first variant whose measured height fits the widget.
        Iterator it3 = suppliers.iterator();
        while (it3.hasNext()) {
            RemoteViews remoteViews2 = (RemoteViews) ((Function0) it3.next()).invoke();
            int height;
            try {
                // Each candidate is inflated into a throwaway FrameLayout and measured at the
                // exact width with unbounded height to get its natural height.
                View view = remoteViews2.apply(context, new FrameLayout(context));
                view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                height = view.getMeasuredHeight();
            } catch (Exception e) {
                Log.w(TAG, "[today-widget] measure failed", e);
                // A failed measure counts as height 0, so that candidate is accepted as fitting.
                height = 0;
            }
            if (height <= maxHeight) {
                return remoteViews2;
            }
            lastViews = remoteViews2;
        }
        // When no candidate fits, lastViews holds the final candidate built, which is returned as
        // the most compact variant.
        return lastViews == null ? (RemoteViews) ((Function0) CollectionsKt.last(suppliers)).invoke() : lastViews;
    }
}
