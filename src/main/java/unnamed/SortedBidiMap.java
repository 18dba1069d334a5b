/*
 * Bidirectional map that keeps its keys sorted, combining OrderedBidiMap and SortedMap.
 * inverseSortedBidiMap returns the value-to-key view, also as a sorted bidirectional map. The
 * remaining members redeclare inherited methods.
 */
package unnamed;

import java.util.SortedMap;

public interface SortedBidiMap extends OrderedBidiMap, SortedMap {
    SortedBidiMap inverseSortedBidiMap();

    @Override
    Object put(Object key, Object value);

    @Override
    Object removeValue(Object value);

    @Override
    MapIterator mapIterator();

    @Override
    Object firstKey();

    @Override
    Object lastKey();

    @Override
    Object nextKey(Object key);

    @Override
    Object previousKey(Object key);

    @Override
    BidiMap inverseBidiMap();

    @Override
    Object getKey(Object value);

    @Override
    OrderedBidiMap inverseOrderedBidiMap();

    @Override
    OrderedMapIterator orderedMapIterator();
}
