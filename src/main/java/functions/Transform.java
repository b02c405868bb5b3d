package functions;

/**
 * A function of one value.
 */
public interface Transform<T, R> {
    R invoke(T value);
}
