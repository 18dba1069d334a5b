/*
 * Mutable-or-frozen list type that adds index lookup, range counting and seeking, and narrows
 * subListFrom to return IndexedCursor.
 */
package unnamed;

public interface IndexedCursor extends MutableFrozenList {
    @Override
    boolean isMutable();

    @Override
    void makeImmutable();

    @Override
    IndexedCursor subListFrom(int size);

    int indexOf(int element);

    int countRange(int offset, int size);

    void seekTo(int element);
}
