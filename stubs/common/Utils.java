// Stand-in for the media utility class: its microsecond to millisecond conversion.
package common;

public final class Utils {
    public static long toMillis(long us) {
        return us == -9223372036854775807L || us == Long.MIN_VALUE ? us : us / 1000;
    }
}
