package app.sequence;

import kotlin.sequences.Sequence;

/**
 * A sequence that can fold an extra skip of n elements into a new DropSequence.
 */
public interface DroppingSequence<T> extends Sequence<T> {

    DropSequence drop(int n);
}
