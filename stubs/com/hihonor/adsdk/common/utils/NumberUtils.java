// Stand-in for the ads SDK's NumberUtils (com.hihonor.adsdk.common.utils): number parsing with defaults.
package com.hihonor.adsdk.common.utils;

public final class NumberUtils {
    private NumberUtils() {
    }

    public static int parseInt(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Parses a long; when lenient, a decimal text is cut to its whole part. 0 when it cannot. */
    public static long parseLong(String s, boolean lenient) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            if (!lenient) {
                return 0L;
            }
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }
}
