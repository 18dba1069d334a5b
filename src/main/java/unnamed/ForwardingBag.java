/*
 * Base class for counted collections that forward each count-aware call shown here to a wrapped
 * CountedCollection. The delegate is the collection given to ForwardingCollection's constructor,
 * cast back to its counted type by getBag.
 */
package unnamed;

import java.util.Set;

public abstract class ForwardingBag<E> extends ForwardingCollection<E> implements CountedCollection<E> {
    protected ForwardingBag() {
    }

    @Override // unnamed.CountedCollection
    public int getCount(Object obj) {
        return getBag().getCount(obj);
    }

    @Override // unnamed.CountedCollection
    public boolean add(E e, int i) {
        return getBag().add(e, i);
    }

    @Override // unnamed.CountedCollection
    public boolean remove(Object obj, int i) {
        return getBag().remove(obj, i);
    }

    @Override // unnamed.CountedCollection
    public Set<E> uniqueSet() {
        return getBag().uniqueSet();
    }

    protected ForwardingBag(CountedCollection<E> countedCollection) {
        super(countedCollection);
    }

    /**
     * Subclasses may override this to supply another delegate; the cast throws ClassCastException
     * if the stored collection is not a CountedCollection.
     */
    protected CountedCollection<E> getBag() {
        return (CountedCollection) getCollection();
    }
}
