// Stand-in for a string helper under a short name: joins two strings.
package com.google.android.gms.internal.play_billing;

public final class B1_2 {
    private B1_2() {}

    public static String r(String first, String second) {
        return first + second;
    }
}
