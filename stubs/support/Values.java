// Stand-in for a library's value helper: a code as a boxed value.
package support;

public final class Values {
    public static Object from(int code) {
        return code;
    }
}
