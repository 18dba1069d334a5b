package com.hihonor.adsdk.oversea.common.utils;

import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Numbers from config and media text (durations in ms, flags); text that is no number gives the
 * fallback.
 */
public final class TimeParser {
    private static final String TAG = "TimeParser";

    private TimeParser() {
    }

    public static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The number, or 0 when the text is no number; logError logs that case.
     */
    public static long parseLong(String value, boolean logError) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            if (logError) {
                Logger2.warn(TAG, "parseLong, not a number: %s", value);
            }
            return 0L;
        }
    }
}
