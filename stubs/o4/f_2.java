// Stand-in for Kotlin's Result (kotlin.Result) under a short name: holds the outcome, a value or a failure made by kotlin.ResultKt.createFailure.
package o4;

import kotlin.Result;

public final class f_2 {
    public final Object o;

    public f_2(Object o) {
        this.o = o;
    }

    /** exceptionOrNull(outcome). */
    public static Throwable a(Object outcome) {
        return outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
    }
}
