// Stand-in for Sentry's JSON serialization helpers under a short name: hands on to io.sentry.util.JsonSerializationUtils.
package io.sentry.util;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicIntegerArray;

public final class e_2 {
    public static List<Object> a(AtomicIntegerArray array) {
        return JsonSerializationUtils.atomicIntegerArrayToList(array);
    }

    public static Map<String, Object> b(Calendar calendar) {
        return JsonSerializationUtils.calendarToMap(calendar);
    }
}
