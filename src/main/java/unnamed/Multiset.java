package unnamed;

import androidx.annotation.GuardedBy;
import androidx.media3.common.util.UnstableApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Thread-safe bag that counts how many times each element occurs. All state changes happen under
 * one lock. Instead of changing the element list and the distinct-element set in place, each
 * mutation builds a new copy and publishes it as an unmodifiable snapshot. As a result, iterator()
 * and elementSet() return views that later adds and removes never change, and reads never copy.
 * Only the counts map is changed in place.
 */
@UnstableApi
public final class Multiset<E> implements Iterable<E> {
    private final Object lock = new Object();

    @GuardedBy("lock")
    private final HashMap<E, Integer> counts = new HashMap<>();

    @GuardedBy("lock")
    private Set<E> uniqueElements = Collections.emptySet();

    @GuardedBy("lock")
    private List<E> elements = Collections.emptyList();

    public void add(E e) {
        synchronized (this.lock) {
            // The list keeps insertion order and duplicates. For example, add(a), add(b), add(a)
            // gives [a, b, a] with a counted twice.
            ArrayList arrayList = new ArrayList(this.elements);
            arrayList.add(e);
            this.elements = Collections.unmodifiableList(arrayList);
            Integer num = this.counts.get(e);
            if (num == null) {
                // The distinct set is only rebuilt when an element first appears.
                HashSet hashSet = new HashSet(this.uniqueElements);
                hashSet.add(e);
                this.uniqueElements = Collections.unmodifiableSet(hashSet);
            }
            this.counts.put(e, num != null ? num + 1 : 1);
        }
    }

    public int count(E e) {
        synchronized (this.lock) {
            if (!this.counts.containsKey(e)) {
                return 0;
            }
            // Absent elements give 0 from the check above instead of unboxing a null.
            return this.counts.get(e);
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
            it = this.elements.iterator();
        }
        return it;
    }

    public void remove(E e) {
        synchronized (this.lock) {
            Integer num = this.counts.get(e);
            if (num != null) {
                ArrayList arrayList = new ArrayList(this.elements);
                // ArrayList.remove(Object) drops only the first occurrence. From [a, b, a],
                // remove(a) leaves [b, a] and a's count at 1.
                arrayList.remove(e);
                this.elements = Collections.unmodifiableList(arrayList);
                // The last copy removes the key and the set entry, so count() returns 0 again and
                // elementSet() no longer lists the element.
                if (num.intValue() == 1) {
                    this.counts.remove(e);
                    HashSet hashSet = new HashSet(this.uniqueElements);
                    hashSet.remove(e);
                    this.uniqueElements = Collections.unmodifiableSet(hashSet);
                } else {
                    this.counts.put(e, Integer.valueOf(num.intValue() - 1));
                }
            }
        }
    }
}
