// Stand-in for Kotlin's regex match (kotlin.text.MatchResult) under a short name: hands on to MatchResult.
package K4;

import kotlin.text.MatchResult;

public final class f_2 {
    public final MatchResult match;

    public f_2(MatchResult match) {
        this.match = match;
    }

    /** groupValues. */
    public e_2 a() {
        return new e_2(match.getGroupValues());
    }

    /** value. */
    public String b() {
        return match.getValue();
    }
}
