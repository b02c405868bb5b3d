package app.sequence;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

/**
 * Adapts a Sequence to Iterable so it can be used in for-each loops. Each iterator() call goes
 * back to the sequence, which decides whether it can be walked again.
 */
public final class SequenceIterable implements Iterable<Object>, KMappedMarker {

    public final Sequence sequence;

    public SequenceIterable(Sequence source) {
        this.sequence = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
