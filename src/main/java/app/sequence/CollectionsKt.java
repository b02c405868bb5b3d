package app.sequence;

import java.util.Collections;
import java.util.List;

/**
 * Collection helpers the sequence functions inherit through SequenceBase.
 */
public class CollectionsKt {

    /** A read-only view of the list, sized as it is. */
    public static List optimizeReadOnlyList(List list) {
        switch (list.size()) {
            case 0: return Collections.emptyList();
            case 1: return Collections.singletonList(list.get(0));
            default: return list;
        }
    }
}
