// Stand-in for the ads SDK's NullUtils (com.hihonor.adsdk.common.utils): runs an action on a value
// that is not null.
package com.hihonor.adsdk.common.utils;

import java.util.function.Consumer;

public final class NullUtils {
    private NullUtils() {
    }

    public static <T> void ifNotNull(T value, Consumer<T> action) {
        if (value != null && action != null) {
            action.accept(value);
        }
    }
}
