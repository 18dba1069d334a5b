/*
 * Process-wide sorting entry point that keeps one ComparableSorter for natural-order sorts and one
 * ComparatorSorter for comparator sorts, each created on first use and reused afterward. Array
 * overloads sort the whole array or the range fromIndex to toIndex. Because the whole-array calls
 * pass a.length as the end, that end index is exclusive. ItemStore overloads sort only its first
 * size items.
 */
package unnamed;

import java.util.Comparator;

public class Sorter {
    private static Sorter sInstance;

    private ComparableSorter primitiveSorter;
    private ComparatorSorter genericSorter;

    public static Sorter instance() {
        // Created on the first call and returned unchanged afterward.
        if (sInstance == null) {
            sInstance = new Sorter();
        }
        return sInstance;
    }

    public <T extends Comparable> void sort(ItemStore<T> array) {
        if (primitiveSorter == null)
            primitiveSorter = new ComparableSorter();
        primitiveSorter.doSort(array.items, 0, array.size);
    }

    public void sort(Object[] a) {
        if (primitiveSorter == null)
            primitiveSorter = new ComparableSorter();
        primitiveSorter.doSort(a, 0, a.length);
    }

    public void sort(Object[] a, int fromIndex, int toIndex) {
        if (primitiveSorter == null)
            primitiveSorter = new ComparableSorter();
        primitiveSorter.doSort(a, fromIndex, toIndex);
    }

    public <T> void sort(ItemStore<T> array, Comparator<? super T> c) {
        if (genericSorter == null)
            genericSorter = new ComparatorSorter<T>();
        // Passes array.size rather than the backing length, so capacity slots past the live items
        // are left alone. For 5 items in a 16-slot array, only indices 0 to 5 are sorted.
        genericSorter.doSort(array.items, c, 0, array.size);
    }

    public <T> void sort(T[] a, Comparator<? super T> c) {
        if (genericSorter == null)
            genericSorter = new ComparatorSorter<T>();
        genericSorter.doSort(a, c, 0, a.length);
    }

    public <T> void sort(T[] a, Comparator<? super T> c, int fromIndex, int toIndex) {
        if (genericSorter == null)
            genericSorter = new ComparatorSorter<T>();
        genericSorter.doSort(a, c, fromIndex, toIndex);
    }

}
