/*
 * Sorts Sample objects by score from highest to lowest, and breaks score ties by the earlier
 * timestamp; callers share the single INSTANCE.
 */
package unnamed;

import java.util.Comparator;

final class DescendingComparator implements Comparator<Sample> {
    static final DescendingComparator INSTANCE = new DescendingComparator();

    private DescendingComparator() {

    }

    @Override // java.util.Comparator
    public final int compare(Sample first, Sample second) {
        int compare = Double.compare(second.getScore(), first.getScore());
        return compare == 0 ? Long.compare(first.getTimestamp(), second.getTimestamp()) : compare;
    }
}
