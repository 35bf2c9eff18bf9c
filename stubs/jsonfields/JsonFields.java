// Stand-in for the JSON field helper: a time in epoch milliseconds, or null when the key is absent.
package jsonfields;

import org.json.JSONObject;

public final class JsonFields {
    public static Long optTime(JSONObject object, String key) {
        return object.has(key) && !object.isNull(key) ? Long.valueOf(object.optLong(key)) : null;
    }
}
