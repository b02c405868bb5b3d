/*
 * Lazily maps each element of a source Sequence through a Function1. Each iterator() call opens a
 * new source iterator. The transformer runs once per next call, never in hasNext, so unread
 * elements are never transformed.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TransformingSequence<T, R> implements Sequence<R> {

    public final Sequence<T> sequence;

    public final Function1<T, R> transformer;

    public TransformingSequence(Sequence<T> sequence, Function1<T, R> transformer) {
        this.sequence = sequence;
        this.transformer = transformer;
    }

    @Override
    public Iterator<R> iterator() {
        final class TransformIterator implements Iterator<R>, KMappedMarker {
            public final Iterator<T> iterator;

            TransformIterator() {
                this.iterator = sequence.iterator();
            }

            @Override
            public R next() {
                // A failing transformer throws out of next, and the source element it was given
                // has already been used up.
                return transformer.invoke(this.iterator.next());
            }

            @Override
            public boolean hasNext() {
                return this.iterator.hasNext();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TransformIterator();
    }
}
