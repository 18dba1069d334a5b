/*
 * Map view with ordered keys: first, last, neighbouring-key lookups and an ordered iterator.
 */
package unnamed;

public interface OrderedMapView extends MapWithIterator {

    Object firstKey();

    Object lastKey();

    @Override
    MapIterator mapIterator();

    Object nextKey(Object key);

    OrderedMapIterator orderedMapIterator();

    Object previousKey(Object key);
}
