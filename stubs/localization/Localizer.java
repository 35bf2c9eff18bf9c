// Stand-in for a localization plug-in: holds the app context and reads locales from language tags.
package localization;

import android.content.Context;

import java.util.Locale;

public final class Localizer {
    public final Context context;

    public Localizer(Context context) {
        this.context = context;
    }

    public static Locale localeFromTag(String tag) {
        return Locale.forLanguageTag(tag);
    }
}
