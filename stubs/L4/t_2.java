// Stand-in for a kotlinx.coroutines context element under a short name, the one RedactionStep kind 9 picks out.
package L4;

public class t_2 implements r4.f_2 {
}
