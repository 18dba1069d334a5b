/*
 * Funnels every log call of the app's helpers through one writer that picks the sink: a module
 * Logger when one is passed, otherwise android.util.Log with the given priority. The many public
 * overloads differ only in argument order, level, and whether the message is built by join from
 * separate parts or by appending a value to a StringBuilder the caller started. Most write at
 * error level; logInt and the five-part overloads that end in a tag and a trailing value write at
 * info level. ErrorLogHelper, ErrorLogger4, ExceptionLogHelper and ExceptionLogger2 reuse write,
 * and all but ExceptionLogHelper also reuse join.
 */
package unnamed;

import android.util.Log;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty1;

/**
 * Shared message builders of the app's log calls: each method joins its message parts in reading
 * order (prefix, value, more text, value) and writes the result under the given tag, at error level
 * for failures and at info level for state values. A logger argument (the module's Logger) is used
 * when given; otherwise android.util.Log.
 */
public final class ErrorLogger {
    /**
     * Fallback tag, used by the four-part overloads that take no tag and by write whenever tag is
     * null.
     */
    private static final String TAG = "ErrorLogger";

    private ErrorLogger() {
    }

    /**
     * Only an instance of the module Logger takes the first branch; null or any other object goes
     * to Log.println. The module logger has just two levels here: priority 6 (ERROR) or above goes
     * to e, and anything lower, such as WARN 5, would go to i. The module logger receives the tag
     * as given, null included, while Log.println gets TAG in its place.
     */
    static void write(int priority, Object logger, String tag, String msg) {
        if (logger instanceof com.misadex.modulecomponent.Logger) {
            com.misadex.modulecomponent.Logger moduleLogger = (com.misadex.modulecomponent.Logger) logger;
            if (priority >= Log.ERROR) {
                moduleLogger.e(tag, msg);
            } else {
                moduleLogger.i(tag, msg);
            }
            return;
        }
        Log.println(priority, tag == null ? TAG : tag, msg);
    }

    /**
     * Appends each part with StringBuilder.append(Object), so a null part becomes "null" and a
     * Throwable contributes only its toString, never its stack trace: join("count=", 3, ", ok=",
     * true) gives "count=3, ok=true".
     */
    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static void logError(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    /**
     * Has no tag parameter, so the line always goes under TAG.
     */
    public static void logError(String prefix, Object value, String middle, Object value2) {
        write(Log.ERROR, null, TAG, join(prefix, value, middle, value2));
    }

    /**
     * The throwable comes after the prefix in the message even though it is the first argument.
     */
    public static void logError(Throwable value, String prefix, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logError(String prefix, String tag, Throwable value) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    /**
     * Mutates the caller's builder: the value stays appended after the call.
     */
    public static void logError(Object value, StringBuilder prefix, Object logger, String tag) {
        write(Log.ERROR, logger, tag, prefix.append(value).toString());
    }

    public static void log(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void log(String prefix, Object value, String middle, Object value2) {
        write(Log.ERROR, null, TAG, join(prefix, value, middle, value2));
    }

    /**
     * Info level despite the name; the tag sits before value2 in the argument list, but value2
     * ends the message.
     */
    public static void log(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void log(String prefix, String tag, Throwable value) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void e(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void error(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, null, tag, msg);
    }

    public static void error(String prefix, String tag, Throwable value) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void errorWithValue(Object value, String prefix, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logException(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logException(Object value, StringBuilder prefix, String tag) {
        write(Log.ERROR, null, tag, prefix.append(value).toString());
    }

    public static void logException(Object value, StringBuilder prefix, Object logger, String tag) {
        write(Log.ERROR, logger, tag, prefix.append(value).toString());
    }

    public static void logException(String prefix, String tag, Throwable value) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logThrowable(Object value, StringBuilder prefix, Object logger, String tag) {
        write(Log.ERROR, logger, tag, prefix.append(value).toString());
    }

    public static void logWithMessage(Object value, StringBuilder prefix, String tag) {
        write(Log.ERROR, null, tag, prefix.append(value).toString());
    }

    /**
     * A null logger falls back to Log.println in write.
     */
    public static void logWithCode(String prefix, Object value, com.misadex.modulecomponent.Logger logger, String tag) {
        write(Log.ERROR, logger, tag, join(prefix, value));
    }

    public static void logJoined(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void m(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void q(String prefix, String tag, Throwable value) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logMessage(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logErrorMessage(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logConcat(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    public static void logWithTag(String prefix, Object value, String tag) {
        write(Log.ERROR, null, tag, join(prefix, value));
    }

    /**
     * Info level, with the value placed after the prefix although it is passed first.
     */
    public static void logInt(Object value, String prefix, String tag) {
        write(Log.INFO, null, tag, join(prefix, value));
    }

    public static void logIntBoolean(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void logIntAndBoolean(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void logIdResult(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void logWithIntAndFlag(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void logPayedFinish(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void logSuccess(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    public static void logValues(String prefix, Object value, String middle, String tag, Object value2) {
        write(Log.INFO, null, tag, join(prefix, value, middle, value2));
    }

    /** Returns prefix + value. */
    public static String concatStrings(String prefix, Object value) {
        return join(prefix, value);
    }

    /** Appends text, value and end to sb and returns the whole text. */
    public static String appendAndBuild(Object value, String text, String end, StringBuilder sb) {
        // The text goes after whatever sb already holds, and sb keeps it: with sb holding "a",
        // appendAndBuild(2, "b=", ";", sb) returns "ab=2;".
        sb.append(text);
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Starts a builder with prefix + value + middle + value2 + end, for the caller to go on. */
    public static StringBuilder buildMessage(Object value, String prefix, String middle, Object value2, String end) {
        // StringBuilder(String) throws NullPointerException for a null prefix, unlike join, which
        // writes "null".
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(value);
        sb.append(middle);
        sb.append(value2);
        sb.append(end);
        return sb;
    }

    public static String buildErrorMessage(Object value, String prefix, String middle, Object value2, String end) {
        // The message runs prefix, value, middle, value2, end, not in argument order:
        // buildErrorMessage(1, "x=", " y=", 2, ".") gives "x=1 y=2.".
        return buildMessage(value, prefix, middle, value2, end).toString();
    }

    /** The reflective property of a delegated Kotlin property (name and JVM getter signature). */
    public static KProperty1 propertyReference(Class owner, String name, String signature, int flags) {
        // flags is passed unchanged to PropertyReference1Impl, and Reflection.property1 returns
        // the KProperty1 for it.
        return Reflection.property1(new PropertyReference1Impl(owner, name, signature, flags));
    }
}
