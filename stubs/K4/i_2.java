// Stand-in for Kotlin's Regex (kotlin.text.Regex) under a short name: hands on to Regex.
package K4;

import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;

public final class i_2 {
    public final Regex regex;
    /** The compiled java.util.regex pattern. */
    public final Pattern o;

    public i_2(String pattern) {
        this(new Regex(pattern));
    }

    /** option is the RegexOption's ordinal (0 is IGNORE_CASE). */
    public i_2(String pattern, int option) {
        this(new Regex(pattern, RegexOption.values()[option]));
    }

    private i_2(Regex regex) {
        this.regex = regex;
        this.o = regex.toPattern();
    }

    /** findAll(input): every match, as a sequence. */
    public static Sequence a(i_2 regex, CharSequence input) {
        return SequencesKt.map(regex.regex.findAll(input, 0), f_2::new);
    }

    /** replace(input, replacement). */
    public String b(CharSequence input, String replacement) {
        return regex.replace(input, replacement);
    }

    /** replace(input, transform): each match is handed to transform as an f_2. */
    public String c(CharSequence input, Function1 transform) {
        return regex.replace(input, match -> (CharSequence) transform.invoke(new f_2(match)));
    }
}
