// Stand-in for a kotlinx.coroutines context element under a short name, the one RedactionStep kind 9 picks out.
package L4;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public class t_2 extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<t_2> KEY = new CoroutineContext.Key<t_2>() {};

    public t_2() {
        super(KEY);
    }
}
