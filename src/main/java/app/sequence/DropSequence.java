/*
 * Lazily skips a fixed number of leading elements of another Sequence. Each iterator() call gets a
 * fresh source iterator with its own skip counter. The skip happens on the first hasNext or next
 * call, not at construction. drop folds further skips into a single count where the sum fits in an
 * int.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Iteration skips the first count elements and yields the rest. For example,
 * count 2 over a, b, c, d yields c, d.
 */
public final class DropSequence<T> implements Sequence<T>, DroppingSequence<T> {
    public final Sequence<T> sequence;

    public final int count;

    public DropSequence(Sequence<? extends T> sequence, int count) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");

        // The unchecked cast lets elements of a subtype be returned as T. That is sound because
        // the source is only ever read.
        this.sequence = (Sequence<T>) sequence;
        this.count = count;

        // The fields are set before this check, but a negative count still throws, so no instance
        // is returned.
        if (count < 0) {
            throw new IllegalArgumentException("count must be non-negative, but was " + count + ".");
        }
    }

    @Override
    public DropSequence drop(int n) {
        // Counts are summed so that drops do not nest: count 2 then drop(3) gives
        // DropSequence(sequence, 5). If the sum overflows to a negative value, as with
        // Integer.MAX_VALUE plus 1, this sequence is wrapped with n instead.
        int newCount = this.count + n;

        return newCount < 0 ? new DropSequence(this, n) : new DropSequence(this.sequence, newCount);
    }

    @Override
    public Iterator<T> iterator() {
        final class DropIterator implements Iterator<T>, KMappedMarker {
            public final Iterator<T> iterator;

            /**
             * This is the number of elements still to skip. It reaches 0 after the first skip and
             * stays there, so later calls skip nothing.
             */
            public int remaining;

            DropIterator(DropSequence<T> drop) {
                this.iterator = drop.sequence.iterator();
                this.remaining = drop.count;
            }

            @Override
            public boolean hasNext() {
                // If the source has fewer than count elements, the loop empties it and hasNext
                // returns false. For example, count 5 over a, b, c yields nothing.
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.remaining--;
                }

                return this.iterator.hasNext();
            }

            @Override
            public T next() {
                // next repeats the skip so that it works when called without hasNext. Past the end
                // of the source it throws whatever the source iterator throws.
                while (this.remaining > 0 && this.iterator.hasNext()) {
                    this.iterator.next();
                    this.remaining--;
                }

                return this.iterator.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new DropIterator(this);
    }
}
