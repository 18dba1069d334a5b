/*
 * Declares a bidirectional map whose keys are ordered, combining lookup by value with first, last,
 * next and previous key navigation. Its inverse is also exposed as an ordered bidirectional map.
 */
package unnamed;

public interface OrderedBidiMap extends BidiMap, OrderedMapView {
    @Override
    Object firstKey();

    @Override
    Object getKey(Object value);

    @Override
    BidiMap inverseBidiMap();

    OrderedBidiMap inverseOrderedBidiMap();

    @Override
    Object lastKey();

    @Override
    KeyValueIterator mapIterator();

    @Override
    Object nextKey(Object key);

    @Override
    OrderedMapIterator orderedMapIterator();

    @Override
    Object previousKey(Object key);

    @Override
    Object put(Object key, Object value);

    @Override
    Object removeValue(Object value);
}
