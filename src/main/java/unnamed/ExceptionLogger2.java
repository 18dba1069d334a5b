/*
 * Builds log messages and strings from parts and writes the logs through ErrorLogger.write: at
 * error level for the exception and failure overloads, at warn and debug for one overload each,
 * and at info for the value, count and flag overloads. Some methods only return a String or a
 * StringBuilder for the caller to finish. The overloads taking a Logger pass it on, so a module
 * Logger receives the line. The two map fillers put string keys to integer ids in a map the caller
 * owns.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

/**
 * Shared message builders of the app's log calls (see ErrorLogger): each method joins its message
 * parts in reading order and writes them under the given tag, at error level for failures and at
 * info level for state values. Also the two map fillers of the data-binding layout table.
 */
public final class ExceptionLogger2 {
    /**
     * Tag of the four-part log overload, which takes none.
     */
    private static final String TAG = "ExceptionLogger2";

    private ExceptionLogger2() {
    }

    private static void error(Object logger, String tag, String msg) {
        ErrorLogger.write(Log.ERROR, logger, tag, msg);
    }

    private static void info(String tag, String msg) {
        ErrorLogger.write(Log.INFO, null, tag, msg);
    }

    private static String join(Object... parts) {
        return ErrorLogger.join(parts);
    }

    /** Returns prefix + value. */
    public static String concat(Object value, String prefix) {
        // Identical to withPrefix: the value follows the prefix although it is passed first, so
        // concat(3, "n=") gives "n=3".
        return join(prefix, value);
    }

    /** Returns prefix + value. */
    public static String withPrefix(Object value, String prefix) {
        return join(prefix, value);
    }

    /** Returns prefix + value + end. */
    public static String concatWithInt(Object value, String prefix, String end) {
        return join(prefix, value, end);
    }

    /** Appends value to sb and returns the text. */
    public static String appendInt(Object value, StringBuilder sb) {
        sb.append(value);
        // The caller's builder keeps the appended value.
        return sb.toString();
    }

    /** A builder holding prefix + value + end, for the caller to go on. */
    public static StringBuilder concatToBuilder(String prefix, Object value, String end) {
        // A null prefix makes StringBuilder(String) throw NullPointerException; a null value or
        // end appends as "null".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(end);
        return sb;
    }

    /** A builder holding prefix + value2 + middle + value + end, for the caller to go on. */
    public static StringBuilder newMessage(Object value, String prefix, Object value2, String middle, String end) {
        // value2 is written before value, against the argument order: newMessage(5, "a=", 7, "
        // b=", ";") gives "a=7 b=5;".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value2);
        sb.append(middle);
        sb.append(value);
        sb.append(end);
        return sb;
    }

    public static StringBuilder buildWithInt(Object value, String prefix, Object value2, String middle, String end) {
        // Same result as newMessage, including its swapped order of the two values.
        return newMessage(value, prefix, value2, middle, end);
    }

    public static StringBuilder joinWithNumber(Object value, String prefix, Object value2, String middle, String end) {
        return newMessage(value, prefix, value2, middle, end);
    }

    /** Puts tag under id and then tag2 under id2. */
    public static void putEntries(Map<String, Integer> map, String tag, Integer id, int id2, String tag2) {
        // The puts run in this order, so when tag equals tag2 the key ends up with id2; a null id
        // is stored only if the map accepts null values, as HashMap does.
        map.put(tag, id);
        map.put(tag2, id2);
    }

    /** Puts both tags of one layout under its id and returns next, the id of the following entry. */
    public static Integer putShared(int id, Map<String, Integer> map, String tag, int next, String tag2) {
        // Both keys map to the same id, and returning next lets a caller feed it into the
        // following call: putShared(3, map, "a", 4, "b") leaves a=3 and b=3 and returns 4.
        map.put(tag, id);
        map.put(tag2, id);
        return next;
    }

    public static void logException(Object value, StringBuilder prefix, String tag) {
        // Error level through write with no logger, so android.util.Log gets the line; the
        // caller's builder keeps the value.
        error(null, tag, prefix.append(value).toString());
    }

    public static void logExceptionMessage(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logAppendException(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logThrowable(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logError(Object value, StringBuilder prefix, String tag) {
        error(null, tag, prefix.append(value).toString());
    }

    public static void logError(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        // A module Logger here receives the line at e; a null one falls back to android.util.Log
        // under the given tag, or under ErrorLogger's tag if that is null.
        error(logger, tag, join(prefix, value));
    }

    public static void logFailure(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        error(logger, tag, join(prefix, value));
    }

    public static void logMessage(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        error(logger, tag, join(prefix, value));
    }

    public static void log(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        error(logger, tag, join(prefix, value));
    }

    public static void log(Object value, String prefix, String tag) {
        error(null, tag, join(prefix, value));
    }

    public static void log(String prefix, Object value, String middle, Object value2) {
        error(null, TAG, join(prefix, value, middle, value2));
    }

    public static void warn(Object value, String prefix, String tag) {
        // Log.WARN goes straight to Log.println, since no logger is passed.
        ErrorLogger.write(Log.WARN, null, tag, join(prefix, value));
    }

    public static void debug(String prefix, String tag, Object value) {
        // Debug level, the lowest written here; the prefix comes first, the tag second and the
        // value last.
        ErrorLogger.write(Log.DEBUG, null, tag, join(prefix, value));
    }

    public static void logTwoInts(String prefix, Object value, String middle, Object value2, String tag) {
        info(tag, join(prefix, value, middle, value2));
    }

    public static void logValue(int value, String prefix, String tag) {
        // The int is appended in decimal after the prefix: logValue(42, "code=", tag) logs
        // "code=42".
        info(tag, join(prefix, value));
    }

    public static void logValue(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logInt(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logWithInt(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logWithId(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logWithValue(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logWithCode(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logCode(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logLength(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logTypeValue(Object value, String prefix, String tag) {
        info(tag, join(prefix, value));
    }

    public static void logBoolean(String prefix, String tag, Object value) {
        // The value prints as given, such as "true", at info level.
        info(tag, join(prefix, value));
    }

    public static void logBooleanResult(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logBooleanWithTag(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logAppendBoolean(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logResult(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logWithBoolean(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logFlag(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void logWithFlag(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void infoWithBoolean(String prefix, String tag, Object value) {
        info(tag, join(prefix, value));
    }

    public static void p(String prefix, String tag, Object value) {
        // Info level, like the other overloads that take the tag before the value.
        info(tag, join(prefix, value));
    }
}
