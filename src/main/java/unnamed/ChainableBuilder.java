/*
 * Re-declares the mutability methods of MutableFrozenList and narrows subListFrom to return a
 * ChainableBuilder.
 */
package unnamed;

public interface ChainableBuilder extends MutableFrozenList {
    @Override
    boolean isMutable();

    @Override
    void makeImmutable();

    @Override
    ChainableBuilder subListFrom(int index);
}
