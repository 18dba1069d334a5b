// Stand-in for the vendor network framework's CheckParamUtils (com.hihonor.framework.common).
package com.hihonor.framework.common;

public final class CheckParamUtils {
    private CheckParamUtils() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
