/*
 * Wraps a SortedMap and forwards every ordering and sorted-view query to it, while the inherited
 * map decorator handles plain Map calls. The wrapped map sits in the inherited map field, and
 * getSortedMap casts it back on each call.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;

import org.apache.commons.collections.map.AbstractMapDecorator;

public abstract class AbstractSortedMapDecorator extends AbstractMapDecorator implements SortedMap {
    protected AbstractSortedMapDecorator() {
    }

    /**
     * The given map becomes the target of every delegated call.
     */
    public AbstractSortedMapDecorator(SortedMap sortedMap) {
        super(sortedMap);
    }

    @Override
    public Comparator comparator() {
        return this.getSortedMap().comparator();
    }

    @Override
    public Object firstKey() {
        return this.getSortedMap().firstKey();
    }

    protected SortedMap getSortedMap() {
        // A value in map that is not a SortedMap fails here with ClassCastException, on the first
        // sorted call rather than at construction.
        return (SortedMap) this.map;
    }

    @Override
    public SortedMap headMap(Object object) {
        // The view comes straight from the wrapped map, so it is not wrapped by this decorator.
        return this.getSortedMap().headMap(object);
    }

    @Override
    public Object lastKey() {
        return this.getSortedMap().lastKey();
    }

    @Override
    public SortedMap subMap(Object object, Object object2) {
        return this.getSortedMap().subMap(object, object2);
    }

    @Override
    public SortedMap tailMap(Object object) {
        return this.getSortedMap().tailMap(object);
    }
}
