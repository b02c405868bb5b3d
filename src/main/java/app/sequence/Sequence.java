package app.sequence;

import java.util.Iterator;

/**
 * Values that are produced one by one, each time an iterator walks them.
 */
public interface Sequence<T> {
    Iterator<T> iterator();
}
