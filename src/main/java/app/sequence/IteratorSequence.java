/*
 * Wraps one existing iterator as a Sequence. iterator() returns that same instance on each call,
 * so the elements can be walked only once in total.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class IteratorSequence implements Sequence<Object> {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.iterator;
    }
}
