// Stand-in for a billing plug-in value that RedactionStep kind 13 only null-checks.
package f4;

public final class g_2 {
}
