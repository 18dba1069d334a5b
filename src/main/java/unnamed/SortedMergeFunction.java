/*
 * Merges two lists, each already sorted by the given comparator, into one new sorted list in a
 * single pass, as in the merge step of merge sort; neither input is modified.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class SortedMergeFunction<T> implements BinaryFunction<List<T>, List<T>, List<T>> {

	final Comparator<? super T> comparator;
	
	@Override
	public List<T> apply(List<T> a, List<T> b) throws Exception {
        final int na = a.size();
        final int nb = b.size();

        int total = na + nb;

        if (total == 0) {
            return new ArrayList<T>();
        }

        List<T> result = new ArrayList<T>(total);
        Iterator<T> it1 = a.iterator();
        Iterator<T> it2 = b.iterator();

        // null marks an exhausted iterator, so the inputs must not contain null elements.
        T s1 = it1.hasNext() ? it1.next() : null;
        T s2 = it2.hasNext() ? it2.next() : null;

        while (s1 != null && s2 != null) {
            // Only a strictly smaller element of a wins, so on ties b goes first: a=[1,3] and
            // b=[1,2] give 1 from b, 1 from a, 2, 3.
            if (comparator.compare(s1, s2) < 0) {
                // s1 goes first
                result.add(s1);
                // schedule a new value from source1
                s1 = it1.hasNext() ? it1.next() : null;
            } else {
                result.add(s2);
                // schedule a new value from source2
                s2 = it2.hasNext() ? it2.next() : null;
            }
        }
        // The rest of the list that is not yet exhausted is appended as is.
        if (s1 != null) {
            result.add(s1);
            while (it1.hasNext()) {
                result.add(it1.next());
            }
        } else {
            result.add(s2);
            while (it2.hasNext()) {
                result.add(it2.next());
            }
        }
        return result;
	}

	public SortedMergeFunction(Comparator<? super T> comparator) {
		this.comparator = comparator;
	}
}
