package cache.key;

import java.util.Objects;

/** Argument checks for the cache keys. */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T object) {
        return Objects.requireNonNull(object, "Argument must not be null");
    }
}
