package app.sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public final class SequencesKt extends SequenceBase {

    /**
     * Walks the whole sequence into a new ArrayList in iteration order and returns what
     * CollectionsKt.optimizeReadOnlyList gives for it. An infinite sequence never returns.
     */
    public static List toList(Sequence sequence) {
        ArrayList destination = new ArrayList();

        for (Iterator iterator = sequence.iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            destination.add(item);
        }

        return CollectionsKt.optimizeReadOnlyList(destination);
    }
}
