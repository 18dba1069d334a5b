/*
 * Publishes one shared instance; all iterator behavior comes from EmptyIteratorBase.
 */
package unnamed;

public final class SingletonHolder6 extends EmptyIteratorBase implements OrderedMapIterator, ResettableIterator {
    public static final OrderedMapIterator INSTANCE = new SingletonHolder6();
}
