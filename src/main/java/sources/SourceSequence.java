package sources;

import app.sequence.Sequence;

/**
 * A sequence other sequences are built on.
 */
public interface SourceSequence<T> extends Sequence<T> {
}
