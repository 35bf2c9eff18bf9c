// Stand-in for the JSON array helpers: an array's elements as a list, or its objects alone.
package json;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonArrays {
    /** The array's elements in order; empty for a null array. */
    public static List<Object> asList(JSONArray array) {
        List<Object> list = new ArrayList<>(array == null ? 0 : array.length());
        for (int i = 0; array != null && i < array.length(); i++) list.add(array.opt(i));
        return list;
    }

    /** The array's object elements in order; empty for a null array. */
    public static List<JSONObject> objects(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) list.add(item);
        }
        return list;
    }
}
