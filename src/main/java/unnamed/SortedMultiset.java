/*
 * Declares a counted collection kept in comparator order, which adds comparator, first and last.
 * It redeclares the counted add, remove and getCount methods along with the plain collection
 * operations.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Set;

public interface SortedMultiset extends CountedCollection {
    Comparator comparator();

    @Override
    boolean add(Object object, int count);

    @Override
    boolean add(Object object);

    @Override
    boolean containsAll(Collection collection);

    Object first();

    @Override
    int getCount(Object object);

    @Override
    Iterator iterator();

    Object last();

    @Override
    boolean remove(Object object, int count);

    @Override
    boolean remove(Object object);

    @Override
    boolean removeAll(Collection collection);

    @Override
    boolean retainAll(Collection collection);

    @Override
    int size();

    @Override
    Set uniqueSet();
}
