/*
 * Random-access List that can be frozen with makeImmutable and checked with isMutable.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface MutableFrozenList<E> extends List<E>, RandomAccess {
    MutableFrozenList subListFrom(int fromIndex);

    void makeImmutable();

    boolean isMutable();
}
