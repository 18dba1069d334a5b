/*
 * Iterator that also exposes the current entry's key and value and lets callers replace that
 * value.
 */
package unnamed;

import java.util.Iterator;

public interface KeyValueIterator extends Iterator {
    Object getKey();

    Object getValue();

    @Override
    boolean hasNext();

    @Override
    Object next();

    @Override
    void remove();

    Object setValue(Object obj);
}
