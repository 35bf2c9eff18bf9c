/*
 * Deferred builder that picks one of several widget layouts by kind when invoked. Kinds 0, 3 and
 * any unlisted value give the count view, 5 gives the next card with a null argument, and 1, 2 and
 * 4 build the header plus a check-icon summary row from the payload strings.
 */
package app.widget;

import android.widget.RemoteViews;

import kotlin.jvm.functions.Function0;

// Builds one of the fixed widget layouts, picked by kind.
public final class RemoteViewsSupplier implements Function0 {

    public final int kind;
    public final WidgetViewBuilder owner;

    public RemoteViewsSupplier(WidgetViewBuilder owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return owner.buildCountView();
            case 1:
                WidgetViewBuilder wv = owner;
                RemoteViews views = wv.buildHeader();
                // Kinds 1 and 2 differ only in the numeric sizes passed, and kind 2 also stamps
                // the updated time.
                views.addView(R.id.root, wv.buildSummaryView(R.drawable.stat_check, 30, wv.payload.getString("allClear", ""), 15.0f, wv.payload.getString("allClearDetail", ""), true));
                return views;
            case 2:
                wv = owner;
                views = wv.buildHeader();
                views.addView(R.id.root, wv.buildSummaryView(R.drawable.stat_check, 44, wv.payload.getString("allClear", ""), 17.0f, wv.payload.getString("allClearDetail", ""), true));
                wv.bindUpdatedTime(views);
                return views;
            case 3:
                return owner.buildCountView();
            case 4:
                wv = owner;
                views = wv.buildHeader();
                // Kind 4 uses the allClearSmall text as its second line and passes false as the
                // last flag.
                String string = wv.payload.getString("allClear", "");
                String string2 = wv.payload.getString("allClearSmall", "");
                float f = 14.0f;
                views.addView(R.id.root, wv.buildSummaryView(R.drawable.stat_check, 30, string, f, string2, false));
                return views;
            case 5:
                return owner.buildNextCard(null);
            default:
                return owner.buildCountView();
        }
    }
}
