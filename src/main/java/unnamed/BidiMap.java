/*
 * Declares a map that can also look up and remove entries by value and offer an inverse view.
 */
package unnamed;

public interface BidiMap extends MapWithIterator {

    Object getKey(Object value);

    BidiMap inverseBidiMap();

    @Override
    KeyValueIterator mapIterator();

    @Override
    Object put(Object key, Object value);

    Object removeValue(Object value);
}
