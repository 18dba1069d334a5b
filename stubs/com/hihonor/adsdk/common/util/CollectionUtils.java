// Stand-in for the ads SDK's CollectionUtils (com.hihonor.adsdk.common.util).
package com.hihonor.adsdk.common.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static <T> T getFirstItem(List<T> list) {
        return isEmpty(list) ? null : list.get(0);
    }
}
