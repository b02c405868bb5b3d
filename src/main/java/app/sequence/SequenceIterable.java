package app.sequence;

import java.util.Iterator;

import sources.SourceSequence;
import markers.Marker;

/**
 * Lets a Sequence be used in for-each loops. Each iterator() call delegates to the sequence.
 */
public final class SequenceIterable implements Iterable<Object>, Marker {

    public final Sequence sequence;

    public SequenceIterable(SourceSequence source) {
        this.sequence = source;
    }

    @Override
    public Iterator<Object> iterator() {
        return this.sequence.iterator();
    }
}
