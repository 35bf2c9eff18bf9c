// Stand-in for small helpers under a short name: n wraps a generated Flutter channel's error (code, message,
// details); r joins two strings.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class B1_2 {
    private B1_2() {}

    public static List<Object> n(String code, String message, Object details) {
        return List.of(code, message, details);
    }

    public static String r(String first, String second) {
        return first + second;
    }
}
