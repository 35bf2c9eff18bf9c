// Stand-in for a parameter check helper: a null argument throws, naming it.
package checks;

public final class ParamChecks {
    public static void notNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
