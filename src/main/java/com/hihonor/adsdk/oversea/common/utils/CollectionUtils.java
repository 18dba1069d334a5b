/*
 * Null-tolerant helpers for lists, collections, maps and arrays, where a null container counts as
 * empty and reads answer null, zero, false or a new empty list instead of throwing. size and
 * isEmpty are the base the getters and copiers build on. copyWithoutNulls hands its own new
 * ArrayList to removeNullElements, so the caller's collection is left as it was. Exceptions from
 * reversing or removing are caught and logged rather than rethrown.
 */
package com.hihonor.adsdk.oversea.common.utils;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import unnamed.DispatchHelper;

public class CollectionUtils {
    private static final String TAG = "CollectionUtils";

    @Nullable
    public static <T> T getFirst(List<? extends T> list) {
        if (isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    @Nullable
    public static <T> T getElementAt(List<? extends T> list, @IntRange(from = 0) int index) {
        // Out-of-range indexes yield null on both sides; with three elements, index 2 returns the
        // last one, while 3 or -1 return null, and a null list has size 0 so every index gives
        // null.
        if (index < 0) {
            return null;
        } else {
            return index < size(list) ? list.get(index) : null;
        }
    }

    @Nullable
    public static <T> T getLast(List<? extends T> list) {
        // size() maps a null list to 0, so the list is only dereferenced when it has at least one
        // element.
        int size = size(list);
        return size == 0 ? null : list.get(size - 1);
    }

    public static void reverseList(List<?> list) {
        // Reversing swaps elements in place, so an unmodifiable list throws here; that exception
        // is logged and not propagated.
        try {
            Collections.reverse(list);
        } catch (UnsupportedOperationException e) {
            Logger2.e(TAG, "reverse list error. " + e.getMessage());
        }
    }

    public static <T> boolean addElement(List<T> list, T element) {
        if (list == null) {
            return false;
        }
        // Returns whatever add reports; a null list gives false without adding anything.
        return list.add(element);
    }

    public static <T> T findFirst(Collection<T> collection, Filter<T> predicate) {
        if (!isEmpty(collection)) {
            for (T item : collection) {
                // Null elements are skipped before the predicate runs, so it never receives null.
                // A null result means either no match or an empty or null collection.
                if (item != null && predicate.test(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static boolean isMapNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static <T> Collection<T> copyWithoutNulls(@NonNull Collection<T> collection) {
        if (isEmpty(collection)) {
            Logger2.w(TAG, "collection is empty.");
            // Each call returns a fresh list the caller may modify.
            return new ArrayList<>(0);
        }
        ArrayList<T> result = new ArrayList<>(collection);
        removeNullElements(result);
        return result;
    }

    public static <T> Collection<T> asListWithoutNulls(@NonNull T[] array) {
        if (array == null || array.length == 0) {
            Logger2.w(TAG, "array is null.");
            return new ArrayList<>(0);
        }
        // Capacity is an upper bound; null entries are skipped, so the result may be shorter.
        ArrayList<T> result = new ArrayList<>(array.length);
        for (T item : array) {
            if (item == null) {
                Logger2.d(TAG, (Object) "array element is null.");
                continue;
            }
            result.add(item);
        }
        return result;
    }

    public static <T> void forEach(Iterable<T> collection, ValueCallback2<? super T> action) {
        if (collection == null || action == null) {
            Logger2.d(TAG, (Object) "collection or action is null");
            return;
        }
        for (T item : collection) {
            action.onValue(item);
        }
    }

    public static void removeNullElements(@NonNull Collection<?> collection) {
        try {
            Logger2.i(TAG, "removeNullElement");
            // Removing through the iterator avoids ConcurrentModificationException; if removal
            // fails midway, earlier removals stay and the error is only logged.
            Iterator<?> iterator = collection.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            Logger2.e(TAG, DispatchHelper.describeException("remove null element error. ", e));
        }
    }

    public static int size(Collection<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * The collection as text for a log line; "null" for none.
     */
    public static String describe(Collection<?> collection) {
        return String.valueOf(collection);
    }
}
