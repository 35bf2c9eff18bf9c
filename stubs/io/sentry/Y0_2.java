// Stand-in for a media message holder: p and q hold what it carries; J and K record what it is handed.
package io.sentry;

public class Y0_2 {
    public final int kind;
    public Object p, q, handed;
    public int paused;

    public Y0_2(int kind, Object p, Object q) {
        this.kind = kind;
        this.p = p;
        this.q = q;
    }

    public void J(Object message) {
        handed = message;
    }

    public void K() {
        paused++;
    }
}
