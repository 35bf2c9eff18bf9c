// Stand-in for a plug-in class whose static int r RedactionStep reads and discards.
package l4;

public final class T_2 {
    public static int r;
}
