// Stand-in for a library's holder of the random source; hands on to java.util.concurrent.ThreadLocalRandom.
package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomHolder {
    public static final RandomHolder instance = new RandomHolder();

    public Random current() {
        return ThreadLocalRandom.current();
    }
}
