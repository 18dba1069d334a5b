// Stand-in for the vendor network framework's StringUtils (com.hihonor.framework.common).
package com.hihonor.framework.common;

import java.util.Locale;

public final class StringUtils {
    private StringUtils() {
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** Masks digits, so that addresses and ids in an error text are not logged. */
    public static String anonymizeMessage(String message) {
        return message == null ? null : message.replaceAll("\\d", "*");
    }
}
