package app.sequence;

/**
 * A sequence that can fold an extra skip of n elements into a new TakeSequence.
 */
public interface DroppingSequence<T> extends Sequence<T> {

    TakeSequence drop(int n);
}
