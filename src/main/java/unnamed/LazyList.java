/*
 * Presents a list that fills itself on demand from an iterator. get pulls elements into the
 * backing list only until the requested position exists, size drains the iterator completely, and
 * iteration goes through LazyListIterator. The list and iterator are shared state, so consumed
 * elements stay cached for later reads.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class LazyList extends AbstractList {
    private static final TagLogger logger = TagLogger.forClass(LazyList.class);
    final Iterator iterator;
    final List list;

    public LazyList(List maybeInDevelopment, Iterator backingIterator) {
        this.list = maybeInDevelopment;
        this.iterator = backingIterator;
    }

    /**
     * Recurses once per element pulled. Example: with 2 cached, get(4) appends 3 elements, then
     * returns index 4. It throws NoSuchElementException if the iterator runs out first.
     */
    @Override
    public final Object get(int position) {
        List toWrap = this.list;
        if (toWrap.size() > position) {
            return toWrap.get(position);
        }
        Iterator iterator = this.iterator;
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        toWrap.add(iterator.next());
        return get(position);
    }

    @Override
    public final Iterator iterator() {
        return new LazyListIterator(this);
    }

    /**
     * Logs twice, then appends every remaining element so the count is complete. After this, get
     * reads only from the list.
     */
    @Override
    public final int size() {
        TagLogger logger2 = logger;
        logger2.log("potentially expensive size() call");
        logger2.log("blowup running");
        while (true) {
            Iterator iterator = this.iterator;
            if (!iterator.hasNext()) {
                return this.list.size();
            }
            this.list.add(iterator.next());
        }
    }
}
