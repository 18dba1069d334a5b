/*
 * Read-only List view whose size comes from the IndexedCursor. Each get(i) passes
 * source.indexOf(i) through the converter afresh on every call, so nothing is cached.
 */
package unnamed;

import java.util.AbstractList;

public final class MappedList extends AbstractList {

    private final IndexedCursor source;

    private final IndexedProvider converter;

    public MappedList(IndexedCursor indexedCursor, IndexedProvider mapper) {
        this.source = indexedCursor;
        this.converter = mapper;
    }

    @Override
    public final int size() {
        return this.source.size();
    }

    @Override
    public final Object get(int i) {
        return this.converter.convert(this.source.indexOf(i));
    }
}
