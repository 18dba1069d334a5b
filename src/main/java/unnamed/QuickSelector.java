/*
 * Finds the k-th smallest element, counting k from 1, among the first size entries of an array by
 * quickselect, reordering the array in place. It returns the index where that element ends up.
 * select stores the array and comparator in fields that the private helpers share, so one instance
 * must not run two selections at once.
 */
package unnamed;

import java.util.Comparator;

public class QuickSelector<T> {
    private Comparator<? super T> comparator;
    private T[] values;

    /**
     * Returns the index of the median of the first, middle and last values. For example, with 5, 1
     * and 3 at start, middle and end: 5 > 1, 1 > 3 is false, and 5 > 3, so end is chosen, holding
     * the median 3.
     */
    private int medianOfThreePivot(int start, int end) {
        T startValue = values[start];
        T midValue = values[((start + end) / 2)];
        T endValue = values[end];
        if (comparator.compare(startValue, midValue) > 0) {
            if (comparator.compare(midValue, endValue) > 0) {
                return ((start + end) / 2);
            }
            return comparator.compare(startValue, endValue) > 0 ? end : start;
        } else if (comparator.compare(startValue, endValue) > 0) {
            return start;
        } else {
            return comparator.compare(midValue, endValue) > 0 ? end : ((start + end) / 2);
        }
    }

    /**
     * Lomuto partition: moves the pivot to end, moves every smaller value in front of storeIndex,
     * then swaps the pivot into storeIndex. Values equal to the pivot therefore stay on its right.
     */
    private int partition(int start, int end, int pivotIndex) {
        T pivotValue = values[pivotIndex];
        swap(end, pivotIndex);
        int storeIndex = start;
        while (start < end) {
            if (comparator.compare(values[start], pivotValue) < 0) {
                swap(storeIndex, start);
                storeIndex++;
            }
            start++;
        }
        swap(end, storeIndex);
        return storeIndex;
    }

    private int recursiveSelect(int start, int end, int k) {
        int order;
        if (start == end) {
            return start;
        }
        int pivotIndex = partition(start, end, medianOfThreePivot(start, end));
        // pivotRank is the pivot's 1-based rank within [start, end]. When k lies to the right, k
        // is reduced by pivotRank because that many smaller values are dropped from the search.
        int pivotRank = (pivotIndex - start) + 1;
        if (pivotRank == k) {
            order = pivotIndex;
        } else if (k < pivotRank) {
            order = recursiveSelect(start, pivotIndex - 1, k);
        } else {
            order = recursiveSelect(pivotIndex + 1, end, k - pivotRank);
        }
        return order;
    }

    private void swap(int index1, int index2) {
        T tempValue = values[index1];
        values[index1] = values[index2];
        values[index2] = tempValue;
    }

    public int select(T[] values, Comparator<T> comparator, int k, int size) {
        this.values = values;
        this.comparator = comparator;
        // The range is inclusive, so size must be at least 1 and k must be between 1 and size.
        return recursiveSelect(0, size - 1, k);
    }
}
