// Stands in for kotlin.random.AbstractPlatformRandom (internal to kotlin-stdlib): a random whose
// source is the java.util.Random that b() gives.
package y8;

import java.util.Random;

public abstract class a_2 {
    public abstract Random b();
}
