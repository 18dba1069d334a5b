// Stand-in for the ads SDK's collection helper as named in this build
// (com.hihonor.adsdk.common.util.IpAddressFormatter): emptiness, size and first-item checks.
package com.hihonor.adsdk.common.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class IpAddressFormatter {
    private IpAddressFormatter() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isCollectionEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static int getSize(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static String getFirstImageUrl(List<String> images) {
        return isEmpty(images) ? "" : images.get(0);
    }

    public static String firstImageUrl(List<String> images) {
        return getFirstImageUrl(images);
    }

    /** "size=N" for logs. */
    public static String describe(Collection<?> c) {
        return "size=" + getSize(c);
    }
}
