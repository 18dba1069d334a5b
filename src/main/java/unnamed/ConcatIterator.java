/*
 * Iterates over all elements of the first iterator, then over those of the second.
 */
package unnamed;

import java.util.Iterator;

final class ConcatIterator implements Iterator {
    private final Iterator first;
    private final Iterator second;

    ConcatIterator(Iterator first2, Iterator second2) {
        this.first = first2;
        this.second = second2;
    }

    @Override
    public final boolean hasNext() {
        return this.first.hasNext() || this.second.hasNext();
    }

    @Override
    public final Object next() {
        // The first iterator is drained entirely before the second is touched; once both are
        // empty, the call goes to second.next().
        return this.first.hasNext() ? this.first.next() : this.second.next();
    }
}
