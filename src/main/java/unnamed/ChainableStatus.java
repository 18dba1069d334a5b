/*
 * Narrows MutableFrozenList so that subListFrom returns a ChainableStatus, and keeps its
 * mutability methods.
 */
package unnamed;

public interface ChainableStatus extends MutableFrozenList {
    @Override // unnamed.MutableFrozenList
    ChainableStatus subListFrom(int startIndex);

    @Override // unnamed.MutableFrozenList
    boolean isMutable();

    @Override // unnamed.MutableFrozenList
    void makeImmutable();
}
