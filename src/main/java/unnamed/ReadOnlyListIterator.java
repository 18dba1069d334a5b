/*
 * Base for list iterators that cannot change their list: add and set always throw
 * UnsupportedOperationException and are final, so subclasses cannot enable them.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ReadOnlyListIterator extends ListIteratorBase implements ListIterator {

    @Override
    @Deprecated
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
