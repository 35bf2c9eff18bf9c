// Stand-in for a plug-in class whose static int c RedactionStep reads and discards.
package l4;

public final class O_2 {
    public static int c;
}
