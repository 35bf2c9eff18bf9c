// Stand-in for a library's argument precondition (checkArgument: IllegalArgumentException when false).
package guards;

public final class Guards {
    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
