/*
 * Every method here returns the same string, the prefix followed by "true" or "false":
 * format("cached: ", true) gives "cached: true", and a null prefix gives "nulltrue".
 */
package com.hihonor.adsdk.oversea.base;

/**
 * Builds log lines of a text and a flag.
 */
public final class LogMessages {
    private LogMessages() {
    }

    public static String format(String prefix, boolean value) {
        return prefix + value;
    }

    public static String formatFlag(String prefix, boolean value) {
        return prefix + value;
    }

    public static String concat(String prefix, boolean value) {
        return prefix + value;
    }

    public static String buildMessage(String prefix, boolean value) {
        return prefix + value;
    }
}
