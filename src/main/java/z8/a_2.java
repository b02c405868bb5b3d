package z8;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class a_2 extends y8.a_2 {
    @Override
    public final Random b() {
        // Bound to the calling thread; don't hand this generator to other threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Objects.requireNonNull(random, "current()");
        return random;
    }
}
