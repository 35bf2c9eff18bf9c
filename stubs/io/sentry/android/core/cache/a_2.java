// Stand-in for the reply callback that a webview channel message carries.
package io.sentry.android.core.cache;

public class a_2 {
    public final int kind;
    public final Object reply;

    public a_2(int kind, Object reply) {
        this.kind = kind;
        this.reply = reply;
    }
}
