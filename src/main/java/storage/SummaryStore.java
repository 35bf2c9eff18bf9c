package storage;

import android.content.Context;

import app.widget.Summary;

import org.json.JSONException;
import org.json.JSONObject;

/** The JSON summary the app stores for its widgets. */
public final class SummaryStore {

    public static final String PREFS = "widget_summary";
    public static final String KEY = "summary";

    /** Returns the stored summary, or null when none is stored or it does not parse. */
    public static Summary load(Context context) {
        String text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        if (text == null) return null;
        try {
            return new Summary(new JSONObject(text));
        } catch (JSONException e) {
            return null;
        }
    }
}
