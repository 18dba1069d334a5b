// Stand-in for the support SDK's StringUtils (com.hihonor.android.support.utils.common).
package com.hihonor.android.support.utils.common;

/**
 * Null counts as empty and blank.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(CharSequence s) {
        return s == null || s.toString().trim().isEmpty();
    }
}
