// Stand-in for a plug-in class whose static int h RedactionStep reads and discards.
package l4;

public final class L_2 {
    public static int h;
}
