/*
 * Read-only view of a set of map entries. Every mutating call throws
 * UnsupportedOperationException, and each entry handed out through the iterator or either toArray
 * is wrapped so that setValue throws too. Reads go to the backing set through the decorator base,
 * and decorate avoids wrapping a set that is already marked unmodifiable.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class UnmodifiableEntrySet extends CollectionDecorator implements UnmodifiableSet {

    /**
     * Wraps each entry on the way out and refuses removal, so the backing set cannot be changed
     * through iteration.
     */
    static final class UnmodifiableEntryIterator extends IteratorDecorator {

        public UnmodifiableEntryIterator(Iterator iterator) {
            super(iterator);
        }

        @Override
        public Object next() {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            // A new wrapper is made on each next call, so two passes over the same entry return
            // distinct wrapper objects.
            return new UnmodifiableMapEntry(entry);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Forwards reads to the backing entry but rejects setValue.
     */
    static final class UnmodifiableMapEntry extends ForwardingMapEntry {

        public UnmodifiableMapEntry(java.util.Map.Entry entry) {
            super(entry);
        }

        @Override
        public Object setValue(Object obj) {
            throw new UnsupportedOperationException();
        }
    }


    private UnmodifiableEntrySet(Set set) {
        super(set);
    }

    public static Set decorate(Set set) {
        // A set already marked unmodifiable is returned as is, so repeated decorate calls do not
        // stack wrappers.
        if (set instanceof UnmodifiableSet) {
            return set;
        } else {
            return new UnmodifiableEntrySet(set);
        }
    }

    @Override
    public boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterator iterator() {
        return new UnmodifiableEntryIterator(collection.iterator());
    }

    @Override
    public boolean remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Object[] toArray() {
        // Each element must be a Map.Entry or the cast throws ClassCastException; the wrapping is
        // done in the array the backing set returned.
        Object aobj[] = collection.toArray();
        for (int i = 0; i < aobj.length; i++) {
            aobj[i] = new UnmodifiableMapEntry((java.util.Map.Entry) aobj[i]);
        }

        return aobj;
    }

    @Override
    public Object[] toArray(Object aobj[]) {
        // The backing set always receives an empty array of the caller's component type: the
        // caller's own array when it is empty, otherwise a new one. The backing set therefore
        // allocates a fresh array, and no raw entry is written into a non-empty caller array.
        Object aobj1[] = aobj.length <= 0 ? aobj : (Object[]) Array.newInstance(aobj.getClass().getComponentType(), 0);
        aobj1 = collection.toArray(aobj1);
        for (int i = 0; i < aobj1.length; i++) {
            aobj1[i] = new UnmodifiableMapEntry((java.util.Map.Entry) aobj1[i]);
        }

        // Example: with 3 entries and a caller array of length 2, the fresh length-3 array is
        // returned; with a caller array of length 5, the entries fill slots 0 to 2.
        if (aobj1.length > aobj.length) {
            return aobj1;
        }
        System.arraycopy(aobj1, 0, aobj, 0, aobj1.length);
        if (aobj.length > aobj1.length) {
            // In the length-5 case, slot 3 is set to null to mark where the copied entries end,
            // and slot 4 is left untouched.
            aobj[aobj1.length] = null;
        }
        return aobj;
    }
}
