package sources;

import functions.Transform;

/**
 * The transform a TransformingSequence applies to each element of its source.
 */
public interface TransformFunction<T, R> extends Transform<T, R> {
}
