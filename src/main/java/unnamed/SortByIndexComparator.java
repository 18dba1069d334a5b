/*
 * Single shared comparator that orders Format2 values by their integer sortIndex.
 */
package unnamed;

import java.util.Comparator;

final class SortByIndexComparator implements Comparator {
    /**
     * It has no state, so this one instance can be reused by every caller.
     */
    static final SortByIndexComparator INSTANCE = new SortByIndexComparator();

    private SortByIndexComparator() {
    }

    // Orders by descending sort index.
    @Override
    public final int compare(Object obj, Object obj2) {
        Format2 right = (Format2) obj2;
        Format2 left = (Format2) obj;
        // Worked example: right index 5 and left index 2 give 3, a positive result, so index 2
        // sorts after index 5. Both arguments must be Format2.
        return right.sortIndex - left.sortIndex;
    }
}
