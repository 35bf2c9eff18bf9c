// Stand-in for Kotlin's String.replace(old, new); hands on to kotlin.text.
package text;

import kotlin.text.StringsKt;

public final class Strings {
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
