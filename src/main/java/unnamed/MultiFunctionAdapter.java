/*
 * Static helpers with no state that join values into strings by plain concatenation and then
 * return them or pass them to LogUtil2 or to a given Logger. A null value prints as "null".
 */
package unnamed;

import com.misadex.modulecomponent.Logger;

import java.util.List;

/**
 * String and log helpers its callers share. The five-part log lines read
 * prefix + second value + middle + first value.
 */
public final class MultiFunctionAdapter {
    /**
     * Private, and nothing in the class calls it, so the class is only used through its static
     * methods.
     */
    private MultiFunctionAdapter() {
    }

    /**
     * Adds the value to the list and returns the index moved on by step.
     */
    public static int addAndStep(int value, List<Integer> list, int index, int step) {
        list.add(value);
        // The value is always added, even when step is 0. The result is plain int addition, so
        // index 5 with step 2 gives 7, and a large step wraps on overflow.
        return index + step;
    }

    public static String concat(int first, int second, String prefix, String separator) {
        // Here first comes before second, so concat(3, 4, "x=", ",") gives "x=3,4".
        return prefix + first + separator + second;
    }

    public static StringBuilder concat(Object value, String prefix, String middle, Object value2, String suffix) {
        // Returns the builder itself so callers can keep appending. concat(1, "a", "-", 2, ";")
        // holds "a1-2;".
        return new StringBuilder(prefix).append(value).append(middle).append(value2).append(suffix);
    }

    public static String concatWithInt(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String surround(Object value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static void logInfo(Object value, String prefix, Object value2, String middle, String tag) {
        // As a worked case, logInfo(1, "p", 2, "m", tag) logs "p2m1".
        LogUtil2.info(tag, prefix + value2 + middle + value);
    }

    public static void logPosition(Object value, String prefix, Object value2, String middle, String tag) {
        LogUtil2.info(tag, prefix + value2 + middle + value);
    }

    public static void logWithInt(Object value, String prefix, Object value2, String middle, String tag) {
        LogUtil2.info(tag, prefix + value2 + middle + value);
    }

    public static void logWarning(String prefix, Object value, Logger logger, String tag) {
        // Writes through the passed Logger's w method rather than LogUtil2, and puts the value
        // right after the prefix with no separator.
        logger.w(tag, prefix + value);
    }
}
