package unnamed;

/**
 * Map that can also look up and remove entries by value.
 */
public interface BidiMap extends MapWithIterator {

    Object getKey(Object obj);

    BidiMap inverseBidiMap();

    @Override
    KeyValueIterator mapIterator();

    @Override
    Object put(Object obj, Object obj2);

    Object removeValue(Object obj);
}
