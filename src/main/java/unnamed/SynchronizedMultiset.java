/*
 * Thread-safe multiset that keeps a count for each element, plus copy-on-write snapshots of the
 * element list in add order and of the set of distinct elements. Writers hold the lock and replace
 * each snapshot with a new unmodifiable copy. Readers take the current reference under the lock
 * and can then iterate it without locking and without seeing later changes.
 */
package unnamed;

import androidx.annotation.GuardedBy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SynchronizedMultiset<E> implements Iterable<E> {
    private final Object lock = new Object();
    @GuardedBy("lock")
    private final HashMap<E, Integer> counts = new HashMap<>();
    @GuardedBy("lock")
    private Set<E> uniqueElements = Collections.emptySet();
    @GuardedBy("lock")
    private List<E> elements = Collections.emptyList();

    public void add(E element) {
        synchronized (this.lock) {
            // The list is copied before adding, so iterators already handed out keep the old list.
            ArrayList<E> newElements = new ArrayList<>(this.elements);
            newElements.add(element);
            this.elements = Collections.unmodifiableList(newElements);
            Integer oldCount = this.counts.get(element);
            // Only a first occurrence enters the distinct set; e.g. adding x twice gives elements
            // [x, x], set {x} and count 2.
            if (oldCount == null) {
                HashSet<E> newUniqueElements = new HashSet<>(this.uniqueElements);
                newUniqueElements.add(element);
                this.uniqueElements = Collections.unmodifiableSet(newUniqueElements);
            }
            this.counts.put(element, Integer.valueOf(oldCount == null ? 1 : oldCount.intValue() + 1));
        }
    }

    public int count(E element) {
        synchronized (this.lock) {
            if (this.counts.containsKey(element)) {
                return this.counts.get(element).intValue();
            }
            return 0;
        }
    }

    public Set<E> elementSet() {
        Set<E> set;
        synchronized (this.lock) {
            set = this.uniqueElements;
        }
        return set;
    }

    @Override
    public Iterator<E> iterator() {
        Iterator<E> it;
        synchronized (this.lock) {
            // The iterator runs over an unmodifiable snapshot, so it never sees later adds, and
            // calling its remove throws UnsupportedOperationException.
            it = this.elements.iterator();
        }
        return it;
    }

    public void remove(E element) {
        synchronized (this.lock) {
            Integer oldCount = this.counts.get(element);
            // Removing an element that is not present does nothing.
            if (oldCount != null) {
                ArrayList<E> newElements = new ArrayList<>(this.elements);
                // Drops only the first equal occurrence from the list.
                newElements.remove(element);
                this.elements = Collections.unmodifiableList(newElements);
                if (oldCount.intValue() == 1) {
                    this.counts.remove(element);
                    HashSet<E> newUniqueElements = new HashSet<>(this.uniqueElements);
                    newUniqueElements.remove(element);
                    this.uniqueElements = Collections.unmodifiableSet(newUniqueElements);
                } else {
                    this.counts.put(element, Integer.valueOf(oldCount.intValue() - 1));
                }
            }
        }
    }
}
