/*
 * Reads the widget's JSON payload into typed values: stat rows, steps of section pairs, and
 * display strings looked up under its strings object, each with a fallback when a key is missing.
 */
package app.widget;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

import json.JsonArrays;
import kotlin.collections.CollectionsKt;
import runtime.Checks;
import tuples.ValuePair;

/**
 * Wraps the widget's JSON payload.
 */
public final class Summary {

    public final JSONObject json;

    public Summary(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the stat rows in source order.
     */
    public final ArrayList parseStats() {
        JSONArray array = json.optJSONArray("stats");
        List stats = JsonArrays.asList(array);
        // Presizes the result to the list's size, or to 10 when the size is not known.
        int intSize = CollectionsKt.collectionSizeOrDefault(stats, 10);
        ArrayList result = new ArrayList(intSize);
        ListIterator iterator = stats.listIterator(0);
        while (iterator.hasNext()) {
            JSONObject step = (JSONObject) iterator.next();
            // optString gives an empty string for a missing key and optBoolean gives false, so
            // partial entries still yield a stat.
            String kind = step.optString("kind");
            Checks.checkNotNullValue("optString(...)", kind);
            String count = step.optString("count");
            Checks.checkNotNullValue("optString(...)", count);
            String label = step.optString("label");
            Checks.checkNotNullValue("optString(...)", label);
            String shortLabel = step.optString("shortLabel");
            Checks.checkNotNullValue("optString(...)", shortLabel);
            boolean alert = step.optBoolean("alert");

            Object value = new Stat(kind, count, label, shortLabel, alert);
            result.add(value);
        }
        return result;
    }

    /**
     * Returns the steps read from the array, or null when the array is null or yields no steps.
     */
    public static ArrayList parseSteps(JSONArray array, String string, String string2) {
        if (array == null) {
            return null;
        }
        List steps = JsonArrays.asList(array);
        int intSize = CollectionsKt.collectionSizeOrDefault(steps, 10);
        ArrayList result = new ArrayList(intSize);
        ListIterator iterator = steps.listIterator(0);
        while (iterator.hasNext()) {
            JSONObject step = (JSONObject) iterator.next();
            // The key named by string holds the parts; a step without that key still yields a step
            // with no parts.
            JSONArray jArray = step.optJSONArray(string);
            List parts = CollectionsKt.createListBuilder(10);
            if (jArray != null) {
                int length = jArray.length();
                for (int index = 0; index < length; index++) {
                    JSONArray part = jArray.optJSONArray(index);
                    if (part != null) {
                        String text = part.optString(0);
                        Integer count = part.optInt(1);
                        ValuePair region = new ValuePair((Object) text, (Integer) count);
                        parts.add(region);
                    }
                }
            }
            List stepParts = CollectionsKt.build(parts);
            boolean flag = step.optBoolean(string2);
            Object value = new Step(stepParts, flag);
            result.add(value);
        }
        // An input array with no elements gives null rather than an empty list, so callers handle
        // a single empty case.
        if (result.isEmpty()) return null;
        return result;
    }

    public final String getString(String key, String fallback) {
        String text;
        JSONObject obj = json.optJSONObject("strings");
        if (obj != null) text = obj.optString(key, fallback);
        else text = null;
        // Without a strings object the lookup is skipped and the fallback is returned; with one, a
        // missing key also yields the fallback.
        if (text == null) text = fallback;
        return text;
    }
}
