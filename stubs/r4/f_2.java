// Stand-in for Kotlin's coroutine context element (kotlin.coroutines.CoroutineContext.Element) under a short name.
package r4;

public interface f_2 {
}
