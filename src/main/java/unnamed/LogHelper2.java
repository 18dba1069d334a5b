/*
 * Builds message strings from a prefix and values and writes them under a tag through LogUtil2 or
 * a passed Logger, and holds helpers for generated code: Room column maps, Kotlin-style map
 * capacity and Kotlin property references through ErrorLogger. The class is static-only and keeps
 * no state. Unlike LogHelper, the log, logError, logConcat and logWithMessage overloads taking a
 * value write at error level, and the throwable ones pass the throwable to LogUtil2.error
 * separately instead of appending its text.
 */
package unnamed;

import androidx.room.util.TableInfo;

import com.misadex.modulecomponent.Logger;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

import kotlin.reflect.KProperty1;

/**
 * Shared string and log helpers that the callers reach under this name: message building
 * (prefix + value + ...), logging of the built message under a tag, and two generated-code helpers
 * (Room column sets, Kotlin property references).
 */
public final class LogHelper2 {

    /**
     * Private; every member is static.
     */
    private LogHelper2() {
    }

    // ---- building strings ----

    public static String concat(Object... parts) {
        // Varargs: each argument becomes one element of parts, and StringFormatter.concat builds
        // the text from them.
        return StringFormatter.concat(parts);
    }

    public static String concat(StringBuilder sb, String text, int value) {
        return sb.append(text).append(value).toString();
    }

    /**
     * Passes the same array through, so join and concat give the same text for the same parts.
     */
    public static String join(Object... parts) {
        return concat(parts);
    }

    /**
     * Concatenation uses the throwable's toString, its class name and any message, e.g. ("failed:
     * ", new IOException("x")) gives "failed: java.io.IOException: x", with no stack trace; a null
     * throwable gives "failed: null". withError, appendThrowable, exception, format and
     * formatError all behave this way.
     */
    public static String withError(String prefix, Throwable th) {
        return prefix + th;
    }

    public static String appendThrowable(String prefix, Throwable th) {
        return prefix + th;
    }

    public static String exception(String prefix, Throwable th) {
        return prefix + th;
    }

    public static String format(String prefix, Throwable th) {
        return prefix + th;
    }

    public static String formatError(String prefix, Throwable th) {
        return prefix + th;
    }

    public static String appendErrorCode(StringBuilder sb, String text, int code) {
        return sb.append(text).append(code).toString();
    }

    public static String appendToString(StringBuilder sb, String text, int value) {
        return sb.append(text).append(value).toString();
    }

    public static String appendAndBuild(StringBuilder sb, String text, int value) {
        return sb.append(text).append(value).toString();
    }

    /** Appends first, sep, value, end: (2, "tag", ".", ".") gives "tag.2.". */
    public static void appendWithSeparators(int value, String first, String sep, String end, StringBuilder sb) {
        sb.append(first).append(sep).append(value).append(end);
    }

    /** Same order as appendWithSeparators. */
    public static void appendFields(int value, String first, String sep, String end, StringBuilder sb) {
        appendWithSeparators(value, first, sep, end, sb);
    }

    // ---- logging ----

    public static void i(String tag, String message) {
        LogUtil2.info(tag, message);
    }

    public static void log(String prefix, Object value, String tag) {
        LogUtil2.error(tag, prefix + value);
    }

    /**
     * The throwable goes to LogUtil2.error as its own argument rather than being joined into the
     * message.
     */
    public static void log(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix, th);
    }

    public static void logError(String prefix, Object value, String tag) {
        LogUtil2.error(tag, prefix + value);
    }

    public static void logError(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix, th);
    }

    public static void logWithThrowable(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix, th);
    }

    public static void logConcat(String prefix, Object value, String tag) {
        LogUtil2.error(tag, prefix + value);
    }

    public static void logWithMessage(String prefix, Object value, String tag) {
        LogUtil2.error(tag, prefix + value);
    }

    /**
     * A null exception message is appended as "null"; the builder keeps the appended text.
     */
    public static void logExceptionMessage(Exception e, StringBuilder sb, String tag) {
        LogUtil2.error(tag, sb.append(e.getMessage()).toString());
    }

    public static void logValue(int value, String prefix, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void logIntWithPrefix(int value, String prefix, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    /**
     * (3, "n=", ", s=", "x", tag) logs "n=3, s=x".
     */
    public static void logIntAndString(int value, String prefix, String middle, Object value2, String tag) {
        LogUtil2.info(tag, prefix + value + middle + value2);
    }

    public static void logPageObserve(Object value, String prefix, String suffix, String tag) {
        LogUtil2.info(tag, prefix + value + suffix);
    }

    public static void logAppended(StringBuilder sb, String tag, Object value) {
        LogUtil2.info(tag, sb.append(value).toString());
    }

    public static void logInfo(StringBuilder sb, Object value, Logger logger, String tag) {
        logger.i(tag, sb.append(value).toString());
    }

    public static void logWithValue(StringBuilder sb, Object value, Logger logger, String tag) {
        logger.i(tag, sb.append(value).toString());
    }

    public static void appendAndLog(StringBuilder sb, Object value, Logger logger, String tag) {
        logger.i(tag, sb.append(value).toString());
    }

    public static void logNumber(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, prefix + value);
    }

    // ---- generated-code helpers ----

    /** Puts the last column into the table's column map and gives the (empty) foreign-key set. */
    public static HashSet putColumnAndCreateSet(Map<String, TableInfo.Column> columns, String name,
            TableInfo.Column column, int foreignKeyCount) {
        // A duplicate name replaces the earlier column in the map. The int is the set's initial
        // capacity, not its size, so the set starts empty; a negative count throws
        // IllegalArgumentException.
        columns.put(name, column);
        return new HashSet(foreignKeyCount);
    }

    /** Kotlin's map capacity for a collection (default size when not a collection), at least min. */
    public static int collectionMapCapacity(Iterable<?> items, int defaultSize, int min) {
        // An Iterable that is not a Collection has no cheap size, so defaultSize stands in for it.
        int size = items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
        // A size of 2 gives 3; 12 gives 12 / 0.75 + 1 = 17; sizes of 2^30 or more give
        // Integer.MAX_VALUE. The result is then raised to min if lower.
        int capacity = size < 3 ? size + 1 : size < (1 << 30) ? (int) (size / 0.75f + 1.0f) : Integer.MAX_VALUE;
        return Math.max(capacity, min);
    }

    /**
     * Delegates to ErrorLogger.propertyReference with the same arguments; createProperty below is
     * a second name for the same call.
     */
    @SuppressWarnings("rawtypes")
    public static KProperty1 propertyReference(Class owner, String name, String signature, int flags) {
        return ErrorLogger.propertyReference(owner, name, signature, flags);
    }

    @SuppressWarnings("rawtypes")
    public static KProperty1 createProperty(Class owner, String name, String signature, int flags) {
        return propertyReference(owner, name, signature, flags);
    }
}
