// Stand-in for Sentry's span id: a() gives its text.
package io.sentry;

public class p_2 {
    private final String value;

    public p_2(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }
}
