// Stand-in for the ads SDK's string helper (com.hihonor.adsdk.common.util.StringUtils): a number from
// text; null, empty or no number gives -1.
package com.hihonor.adsdk.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static int parseInt(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
