/*
 * Lets two lists be walked as one sequence; each iterator() call builds a new ConcatIterator over
 * fresh iterators of first, then second.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

final class ConcatenatingIterable implements Iterable {
    final List first;
    final List second;

    /**
     * prefixIndex is only checked for null and is not stored.
     */
    ConcatenatingIterable(PrefixIndex prefixIndex, List list, List list2) {
        this.first = list;
        this.second = list2;
        Objects.requireNonNull(prefixIndex);
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return new ConcatIterator(this.first.iterator(), this.second.iterator());
    }
}
