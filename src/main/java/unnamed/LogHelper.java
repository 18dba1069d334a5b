/*
 * Builds one log line from a prefix and one or two values and writes it under a tag, at the level
 * each method fixes, through LogUtil2, a Logger passed in, or ErrorLogger.write at Log.ERROR. Most
 * methods go through the private join, so a null prefix or value shows as "null" instead of
 * failing. The throwable variants go through withException, which appends
 * LogUtil2.printException's text to the caller's StringBuilder. The class keeps no state, so calls
 * need no order, but parameter order differs between overloads and the static types of the
 * arguments decide which one runs.
 */
package unnamed;

import com.misadex.modulecomponent.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared helpers that build a log line from a prefix and a value and write it through LogUtil2 (or
 * the logger handed in) under the caller's tag, plus the string builders the callers share.
 * Helpers named for errors, failures and exceptions log at error level; the others as named
 * (debug, warn, verbose) or at info level.
 */
public final class LogHelper {
    /**
     * Private so no instance exists; every member is static.
     */
    private LogHelper() {
    }

    /**
     * String.valueOf makes a null prefix read "null" rather than throw, and string concatenation
     * does the same for a null value: (null, 3) gives "null3", ("n=", null) gives "n=null".
     */
    private static String join(Object prefix, Object value) {
        return String.valueOf(prefix) + value;
    }

    /**
     * Appends to the caller's builder and returns its text, so the builder keeps the exception
     * text afterwards; reusing the same builder for a second line would repeat it. A null builder
     * throws NullPointerException.
     */
    private static String withException(Throwable th, StringBuilder prefix) {
        return prefix.append(LogUtil2.printException(th)).toString();
    }

    /**
     * A call whose argument has static type Exception binds here, not to the Throwable overload
     * below.
     */
    public static String printException(Exception ex) {
        return LogUtil2.printException(ex);
    }

    /**
     * Any other Throwable, including errors, binds here; the returned text is whatever
     * LogUtil2.printException builds.
     */
    public static String printException(Throwable th) {
        return LogUtil2.printException(th);
    }

    public static void info(String tag, String message) {
        LogUtil2.info(tag, message);
    }

    /**
     * Value comes first and tag last; the message is prefix then value, e.g. (42, "count=", tag)
     * logs "count=42".
     */
    public static void info(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void debug(String tag, String message) {
        LogUtil2.debug(tag, message);
    }

    public static void debug(Object value, String prefix, String tag) {
        LogUtil2.debug(tag, join(prefix, value));
    }

    public static void warn(String tag, String message) {
        LogUtil2.warn(tag, message);
    }

    public static void error(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    /**
     * Prefix first here, unlike info(Object, String, String) above; ("code=", 404, tag) logs
     * "code=404" at error level.
     */
    public static void error(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    /**
     * The fourth argument is a second value, not a tag: the line goes under LogUtil2.TAG, e.g.
     * ("a=", 1, ", b=", 2) logs "a=1, b=2".
     */
    public static void error(String prefix, Object value, String middle, Object value2) {
        LogUtil2.error(LogUtil2.TAG, join(prefix, value) + middle + value2);
    }

    /**
     * Same as error(tag, message); the short name also writes at error level.
     */
    public static void e(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    public static void i(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * The suffix follows the value: (5, "got ", " items", tag) logs "got 5 items".
     */
    public static void i(Object value, String prefix, String suffix, String tag) {
        LogUtil2.info(tag, join(prefix, value) + suffix);
    }

    public static void v(String prefix, Object value, String tag) {
        LogUtil2.verbose(tag, join(prefix, value));
    }

    public static void w(String prefix, Object value, String tag) {
        LogUtil2.warn(tag, join(prefix, value));
    }

    /**
     * m and q log at info level, n at error level, v at verbose and w at warn, each as prefix
     * followed by value; q takes the tag second and the value last.
     */
    public static void m(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void n(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    /**
     * The throwable text follows the prefix with no separator, so the prefix needs its own
     * trailing spacing.
     */
    public static void p(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix + LogUtil2.printException(th));
    }

    public static void q(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    // Value first: (value, prefix, tag).

    public static void infoValue(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void infoWithInt(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void infoWithNumber(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logCode(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logCount(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logCountDown(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logCursor(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Unlike its value-first neighbours, this writes at error level.
     */
    public static void logFailure(Object value, String prefix, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    public static void logInt(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logIntMessage(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logIntValue(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logIntWithPrefix(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logIntWithTag(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logListSize(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logNumber(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logPageId(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logPrefixedCount(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logStep(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithCode(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithCount(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithId(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithInt(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithVersion(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * The suffix follows the value: (3, "[", "]", tag) logs "[3]".
     */
    public static void logNumberBetween(Object value, String prefix, String suffix, String tag) {
        LogUtil2.info(tag, join(prefix, value) + suffix);
    }

    // Prefix first: (prefix, value, tag).

    public static void infoConcat(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void infoMessage(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void infoWithText(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logAdId(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * logDetail, logErrorMessage, logWithDetail and printLog write at error level; the rest of
     * this prefix-first group write at info.
     */
    public static void logDetail(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    public static void logErrorMessage(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    public static void logInteger(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logPrefixed(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logResDetail(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logString(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logText(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logVisionInfo(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithDetail(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    public static void logWithMessage(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithObject(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithString(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithTag(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithText(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void printLog(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    public static void logConcat(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Takes the Logger to write to and logs through its i method instead of LogUtil2.
     */
    public static void logConcat(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, join(prefix, value));
    }

    public static void logJoined(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logJoined(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, join(prefix, value));
    }

    /**
     * Two values with the middle text between them, at info level under the given tag.
     */
    public static void logJoined(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    public static void logInfoWithFlag(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, join(prefix, value));
    }

    // Both orders occur for these: (prefix, value, tag), (value, prefix, tag), and for some
    // (prefix, tag, value). Three strings are read as (prefix, value, tag).

    public static void log(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void log(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * With three String arguments both neighbours above would apply and neither is more specific,
     * so the compiler needs this exact overload; without it such calls would not compile.
     */
    public static void log(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Unlike the five-argument overload below, this writes at error level under LogUtil2.TAG;
     * adding a tag argument moves a call to info level.
     */
    public static void log(String prefix, Object value, String middle, Object value2) {
        LogUtil2.error(LogUtil2.TAG, join(prefix, value) + middle + value2);
    }

    public static void log(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    public static void infoWithValue(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void infoWithValue(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void infoWithValue(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logInfo(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logInfo(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logInfo(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logMessage(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logMessage(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logMessage(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logValue(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logValue(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logValue(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * The Logger overloads in this group write at info through logger.i; the rest go to
     * LogUtil2.info.
     */
    public static void logValue(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, join(prefix, value));
    }

    public static void logWithPrefix(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithPrefix(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithPrefix(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithPrefix(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, join(prefix, value));
    }

    public static void logWithValue(String prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithValue(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Tag comes second here. A call (String, String, non-String) binds here, while three Strings
     * bind to the (prefix, value, tag) overload below, so the static type of the last argument
     * decides which string is the tag.
     */
    public static void logWithValue(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithValue(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithValue(String prefix, Object value, Logger logger, String tag) {
        logger.i(tag, join(prefix, value));
    }

    /**
     * value2 follows the prefix and value follows the middle: (1, "a=", 2, " b=", tag) logs "a=2
     * b=1".
     */
    public static void logWithValue(Object value, String prefix, Object value2, String middle, String tag) {
        LogUtil2.info(tag, join(prefix, value2) + middle + value);
    }

    public static void logResult(Object value, String prefix, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Same rule as logWithValue: with a non-String last argument the second string is the tag.
     */
    public static void logResult(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logResult(String prefix, String value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    // (prefix, tag, flag).

    public static void logBoolean(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Appends to the caller's builder, which keeps the value afterwards.
     */
    public static void logBoolean(StringBuilder prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix.append(value).toString());
    }

    public static void logFlag(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logFlagged(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    public static void logWithBoolean(String prefix, String tag, Object value) {
        LogUtil2.info(tag, join(prefix, value));
    }

    // Two values: (prefix, value, middle, value2, tag) and the like.

    public static void logC(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    public static void logTwoInts(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    public static void logTwoValues(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    public static void logWithTwoInts(String prefix, Object value, String middle, Object value2, String tag) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    /**
     * The tag sits third and the two values last: ("x=", ", y=", tag, true, false) logs "x=true,
     * y=false".
     */
    public static void logTwoBooleans(String prefix, String middle, String tag, Object value, Object value2) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    public static void logFlags(String prefix, String middle, String tag, Object value, Object value2) {
        LogUtil2.info(tag, join(prefix, value) + middle + value2);
    }

    // Errors with their throwable.

    public static void logThrowable(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix + LogUtil2.printException(th));
    }

    /**
     * Writes through the passed Logger's e method instead of LogUtil2.
     */
    public static void logThrowable(Throwable th, StringBuilder prefix, Logger logger, String tag) {
        logger.e(tag, withException(th, prefix));
    }

    /**
     * The logger is passed as an Object and handed to ErrorLogger.write with level Log.ERROR; the
     * Logger overload above wins whenever the argument's static type is Logger.
     */
    public static void logThrowable(Throwable th, StringBuilder prefix, Object logger, String tag) {
        ErrorLogger.write(android.util.Log.ERROR, logger, tag, withException(th, prefix));
    }

    public static void logErrorWithThrowable(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix + LogUtil2.printException(th));
    }

    public static void logWithThrowable(String prefix, String tag, Throwable th) {
        LogUtil2.error(tag, prefix + LogUtil2.printException(th));
    }

    public static void logError(String prefix, Object value, String tag) {
        LogUtil2.error(tag, join(prefix, value));
    }

    public static void logError(String prefix, String tag, Throwable th) {
        // Unlike the Throwable-first forms below, this takes a plain prefix and builds a new
        // string, so no caller builder is changed.
        LogUtil2.error(tag, prefix + LogUtil2.printException(th));
    }

    public static void logError(String prefix, Object value, String middle, Object value2) {
        LogUtil2.error(LogUtil2.TAG, join(prefix, value) + middle + value2);
    }

    /**
     * These Throwable-first methods each append the exception text to the passed builder through
     * withException; the Logger overloads write through logger.e, the Object ones through
     * ErrorLogger.write.
     */
    public static void logError(Throwable th, StringBuilder prefix, String tag) {
        LogUtil2.error(tag, withException(th, prefix));
    }

    public static void logError(Throwable th, StringBuilder prefix, Logger logger, String tag) {
        logger.e(tag, withException(th, prefix));
    }

    public static void logError(Throwable th, StringBuilder prefix, Object logger, String tag) {
        ErrorLogger.write(android.util.Log.ERROR, logger, tag, withException(th, prefix));
    }

    public static void logException(Throwable th, StringBuilder prefix, String tag) {
        LogUtil2.error(tag, withException(th, prefix));
    }

    public static void logException(Throwable th, StringBuilder prefix, Logger logger, String tag) {
        logger.e(tag, withException(th, prefix));
    }

    public static void logWithException(Throwable th, StringBuilder prefix, String tag) {
        LogUtil2.error(tag, withException(th, prefix));
    }

    public static void appendExceptionAndLog(Throwable th, StringBuilder prefix, String tag) {
        LogUtil2.error(tag, withException(th, prefix));
    }

    public static void appendMessageAndLog(Throwable th, StringBuilder prefix, Logger logger, String tag) {
        logger.e(tag, withException(th, prefix));
    }

    public static void logWithCause(Throwable th, StringBuilder prefix, Logger logger, String tag) {
        logger.e(tag, withException(th, prefix));
    }

    /**
     * Returns the built text instead of logging it; the builder holds the same text afterwards.
     */
    public static String formatIoError(IOException ioe, StringBuilder prefix) {
        return withException(ioe, prefix);
    }

    // A prefix built by the caller, then a value.

    public static void appendAndLog(Object prefix, Object value, String tag) {
        LogUtil2.info(tag, join(prefix, value));
    }

    /**
     * Tag comes second; the int is appended as decimal digits and stays in the builder.
     */
    public static void appendAndLog(StringBuilder prefix, String tag, int value) {
        LogUtil2.info(tag, prefix.append(value).toString());
    }

    public static void appendAndLog(StringBuilder prefix, Object value, Logger logger, String tag) {
        // Same mutation of the builder as logBoolean; the Logger's i method does the writing.
        logger.i(tag, prefix.append(value).toString());
    }

    public static void logWithBuilder(StringBuilder prefix, Object value, String tag) {
        LogUtil2.info(tag, prefix.append(value).toString());
    }

    // String building.

    public static void appendAll(StringBuilder sb, Object a, Object b, Object c, Object d) {
        // appendAll, appendParts and appendStrings do the same; each part goes through
        // append(Object), so a null part appends "null".
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendParts(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendStrings(StringBuilder sb, Object a, Object b, Object c, Object d) {
        sb.append(a).append(b).append(c).append(d);
    }

    /**
     * The long is appended as decimal digits, e.g. ("id=", 7L, ";") appends "id=7;".
     */
    public static void appendLongBetween(StringBuilder sb, String prefix, long value, String suffix) {
        sb.append(prefix).append(value).append(suffix);
    }

    /**
     * appendAndBuild, appendChar and finish are the same: the value, then the char, e.g. (';', 7,
     * builder "a=") returns "a=7;" and leaves that text in the builder.
     */
    public static String appendAndBuild(char end, Object value, StringBuilder sb) {
        return sb.append(value).append(end).toString();
    }

    public static String appendChar(char end, Object value, StringBuilder sb) {
        return sb.append(value).append(end).toString();
    }

    public static String finish(char end, Object value, StringBuilder sb) {
        return sb.append(value).append(end).toString();
    }

    /**
     * getAndIncrement appends the current count and then raises it by one atomically: a counter at
     * 5 appends "5" and is left at 6, so concurrent callers never get the same number.
     */
    public static String appendCounter(AtomicInteger counter, StringBuilder sb) {
        return sb.append(counter.getAndIncrement()).toString();
    }

    /**
     * The char is appended as a character, not a number: ('.', "a", "b") gives "a.b"; a null
     * string shows as "null".
     */
    public static String join(char separator, String first, String second) {
        return first + separator + second;
    }

    /**
     * Formats the current time at the moment of the call with the caller's pattern and time zone;
     * formatDate and formatNow are the same.
     */
    public static String formatDate(SimpleDateFormat format) {
        return format.format(new Date());
    }

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }

    /**
     * (count - first) steps of the given width, plus the start.
     */
    public static int computeOffset(int count, int first, int width, int start) {
        // (count 5, first 2, width 10, start 3) gives 33; count below first gives a result below
        // start, and the int arithmetic wraps on overflow.
        return (count - first) * width + start;
    }
}
