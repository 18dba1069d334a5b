package com.hihonor.adsdk.oversea.common.utils;

import androidx.annotation.NonNull;

/**
 *  The type Optional utils.
 *
 */
public final class NullableUtils {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private NullableUtils() {

    }

    /**
     * If present.
     *
     * @param <T>      the type parameter.
     * @param value    the value.
     * @param consumer the consumer.
     */
    public static <T> void ifPresent(T value, @NonNull ValueCallback2<T> consumer) {
        // The consumer runs only for a non-null value; a null value is ignored.
        if (value != null) {
            consumer.onValue(value);
        }
    }

    /**
     * If present or else.
     *
     * @param <T>      the type parameter.
     * @param value    the value.
     * @param consumer the consumer.
     * @param runnable the runnable.
     */
    public static <T> void ifPresentOrElse(T value, @NonNull ValueCallback2<T> consumer, @NonNull Runnable runnable) {
        // Exactly one of consumer or runnable runs, depending on whether value is null.
        if (value != null) {
            consumer.onValue(value);
        } else {
            runnable.run();
        }
    }
}
