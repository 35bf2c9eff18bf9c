package io.sentry.config;

import android.icu.text.RelativeDateTimeFormatter;
import android.text.format.DateFormat;

import app.widget.Summary;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's shared helper under this name: the widget time texts ({@link #isSameDay},
 * {@link #formatTime}, {@link #timeAgo}, {@link #dueText}) and, as the base that the AEAD code
 * casts keys from, the key type.
 */
public abstract class a_2 {

    // ---- Widget part: the time texts of the today and inbox widgets.

    /** Whether both times fall on the same local day. */
    public static boolean isSameDay(long time, long now) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        a.setTimeInMillis(time);
        b.setTimeInMillis(now);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** The time in the locale's best pattern for the skeleton, in the summary's language. */
    public static String formatTime(Summary summary, String skeleton, long time) {
        Locale locale = locale(summary);
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(new Date(time));
    }

    /** How long ago the time lies ("now", minutes, hours, then days), in the summary's language; "" for no time. */
    public static String timeAgo(Summary summary, Long time, long now) {
        if (time == null) return "";
        RelativeDateTimeFormatter format = RelativeDateTimeFormatter.getInstance(locale(summary));
        long minutes = (now - time) / 60000;
        if (minutes < 1) return format.format(RelativeDateTimeFormatter.Direction.PLAIN, RelativeDateTimeFormatter.AbsoluteUnit.NOW);
        if (minutes < 60) return format.format(minutes, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.MINUTES);
        if (minutes < 1440) return format.format(minutes / 60, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.HOURS);
        return format.format(minutes / 1440, RelativeDateTimeFormatter.Direction.LAST, RelativeDateTimeFormatter.RelativeUnit.DAYS);
    }

    /** The summary's language; an empty code falls back to the default locale, as the header does. */
    private static Locale locale(Summary summary) {
        String code = summary.json.optString("languageCode");
        return code.length() > 0 ? Locale.forLanguageTag(code) : Locale.getDefault();
    }

    /** When something is due: its time on the same day, else its date and time; "" for no time. */
    public static String dueText(Summary summary, Long due, long now) {
        if (due == null) return "";
        return formatTime(summary, isSameDay(due, now) ? "jmm" : "MMMdjmm", due);
    }

    // ---- Key base: the AEAD keys (stand-ins in stubs/) extend this class. ----

    private final Integer idRequirement;

    /** A key whose ciphertexts start with the id {@code idRequirement}, or with no id when it is null. */
    protected a_2(Integer idRequirement) {
        this.idRequirement = idRequirement;
    }

    /** The key id its ciphertexts start with, or null. */
    public Integer getIdRequirement() {
        return idRequirement;
    }
}
