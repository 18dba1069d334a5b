/*
 * Interface extending Collection with overloads of add and remove that take a copy count, a
 * per-object count query and a Set returned by uniqueSet; the single-argument members are
 * redeclared from Collection.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public interface CountedCollection extends Collection {

    @Override
    boolean add(Object obj);


    boolean add(Object obj, int nCopies);

    @Override
    boolean containsAll(Collection collection);


    int getCount(Object obj);

    @Override
    Iterator iterator();

    @Override
    boolean remove(Object obj);


    boolean remove(Object obj, int nCopies);

    @Override
    boolean removeAll(Collection collection);

    @Override
    boolean retainAll(Collection collection);

    @Override
    int size();


    Set uniqueSet();
}
