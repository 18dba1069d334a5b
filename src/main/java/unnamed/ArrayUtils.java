/*
 * Static checks that fold null into the empty case, plus a last-element lookup built on them.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe emptiness checks of arrays and lists.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Gives null for a null or empty list and for a null last element alike.
     */
    public static <T> T getLastElement(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }
}
