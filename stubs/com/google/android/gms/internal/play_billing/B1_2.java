// Stand-in for the error helper of a generated Flutter channel: n wraps code, message and details.
package com.google.android.gms.internal.play_billing;

import java.util.List;

public final class B1_2 {
    public static List<Object> n(String code, String message, Object details) {
        return List.of(code, message, details);
    }
}
