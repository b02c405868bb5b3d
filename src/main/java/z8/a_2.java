package z8;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import w8.i_2;

public final class a_2 extends y8.a_2 {
    @Override
    public final Random b() {
        // Bound to the calling thread; don't hand this generator to other threads.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        i_2.e("current()", random);
        return random;
    }
}
