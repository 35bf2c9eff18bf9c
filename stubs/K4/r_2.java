// Stand-in for Kotlin's string helpers (kotlin.text.StringsKt) under a short name: hands on to StringsKt.
package K4;

import java.util.List;

import kotlin.text.StringsKt;

public final class r_2 {
    private r_2() {}

    /** contains(other, ignoreCase). */
    public static boolean i0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** indexOf(other, startIndex, ignoreCase); mask marks the defaulted arguments, which arrive as their defaults. */
    public static int l0(int startIndex, int mask, CharSequence text, String other, boolean ignoreCase) {
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }

    public static boolean m0(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    /** lastIndexOf(char). */
    public static int n0(CharSequence text, char c) {
        return StringsKt.lastIndexOf(text, c, text.length() - 1, false);
    }

    /** replace(old, new) without ignoring case. */
    public static String q0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static void r0(int limit) {
        StringsKt.requireNonNegativeLimit(limit);
    }

    /** split(delimiters) with the default case and limit. */
    public static List<String> u0(CharSequence text, String[] delimiters, int mask) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
