// Stand-in for Kotlin's Unit (kotlin.Unit) under a short name: hands on to Unit.INSTANCE.
package o4;

import kotlin.Unit;

public final class j_2 {
    public static final Unit a = Unit.INSTANCE;

    private j_2() {}
}
