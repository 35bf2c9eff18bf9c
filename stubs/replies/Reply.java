// Stand-in for a Flutter channel reply.
package replies;

public class Reply {
    public Reply(int kind) {
    }
}
