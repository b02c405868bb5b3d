/*
 * Hands Kotlin's platform random the calling thread's ThreadLocalRandom, so each thread draws from
 * its own generator without sharing one Random.
 */
package app.random;

import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class PlatformThreadLocalRandom extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom random = ThreadLocalRandom.current();
        Objects.requireNonNull(random, "current()");
        return random;
    }
}
