/*
 * Static helpers that treat a null collection, map or array as empty, so callers can test, size,
 * index and search without checking for null first; getUrlParams builds a new map from the query
 * part of a url.
 */
package unnamed;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks and lookups on lists, maps and arrays.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getCollectionSize(Collection<?> collection) {
        return sizeOf(collection);
    }

    /** The element at index, or null for a null list or an index outside it. */
    public static <T> T getElement(List<T> list, int index) {
        // Bounds are checked before get, so index -1 or 3 on a three-element list returns null
        // instead of throwing.
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    public static <T> T getLastElement(List<T> list) {
        // The emptiness check keeps size() - 1 from becoming -1 on an empty list.
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    public static boolean contains(Collection<?> collection, Object element) {
        return collection != null && collection.contains(element);
    }

    /** The query parameters of a url ("a=1&b=2" after '?'), decoded as given; empty when none. */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new HashMap<>();
        // A null url, or one without '?', yields an empty map rather than null.
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return params;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 drops pieces with no '=' or an empty key, such as "=5" or the empty piece
            // from "a=1&&b=2"; a repeated key keeps its last value, so "a=1&a=2" gives a=2.
            if (eq > 0) {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }
}
