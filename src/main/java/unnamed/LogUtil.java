/*
 * Gathers static logging helpers of several styles. The single-argument d, e and i methods and
 * print write under the CacheLog tag only after enable() has set the flag, and logD writes only
 * while isDebug is true. The tagged platform methods and logE, logI and logW always log. The info,
 * debug, verbose, warn, error and printException methods forward to LogUtil2, and the prefix
 * helpers join prefix and message before passing the result to LogUtil2 or to a given Logger.
 */
package unnamed;

import android.util.Log;

import com.misadex.modulecomponent.Logger;

public class LogUtil {
    /**
     * Starts false, and nothing in this class sets it back to false, so once enable() runs,
     * CacheLog output stays on.
     */
    private static boolean enabled;

    public static boolean isDebug;

    /**
     * Package-private, so only code in this package can switch on the gated CacheLog output.
     */
    static void enable() {
        enabled = true;
    }

    public static void d(String format) {
        if (enabled) {
            Log.d("CacheLog", format);
        }
    }

    public static void e(String format) {
        if (enabled) {
            Log.e("CacheLog", format);
        }
    }

    /**
     * Logs at debug priority, the same as d(String).
     */
    public static void i(String format) {
        if (enabled) {
            Log.d("CacheLog", format);
        }
    }

    public static void print(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }

    /**
     * isDebug is public and can be written from anywhere; while it is false these calls print
     * nothing.
     */
    public static void logD(String tag, String message) {
        if (isDebug) {
            Log.d(tag, message);
        }
    }

    public static void logE(String tag, String message, Exception exc) {
        Log.e(tag, message, exc);
    }

    public static void logI(String tag, String message) {
        Log.i(tag, message);
    }

    public static void logW(String tag, String message) {
        Log.w(tag, message);
    }

    // The app's own log calls under this name go to LogUtil2, which holds them.
    public static void info(String tag, String message) {
        LogUtil2.info(tag, message);
    }

    public static void debug(String tag, String message) {
        LogUtil2.debug(tag, message);
    }

    public static void verbose(String tag, String message) {
        LogUtil2.verbose(tag, message);
    }

    public static void warn(String tag, String message) {
        LogUtil2.warn(tag, message);
    }

    public static void warn(String tag, String message, Throwable tr) {
        LogUtil2.warn(tag, message, tr);
    }

    public static void error(String tag, String message) {
        LogUtil2.error(tag, message);
    }

    public static void error(String tag, String message, Throwable tr) {
        LogUtil2.error(tag, message, tr);
    }

    public static String printException(Exception ex) {
        return LogUtil2.printException(ex);
    }

    public static String printException(Throwable ex) {
        return LogUtil2.printException(ex);
    }

    /**
     * The int is joined to the prefix as text: value 5 with prefix "count=" logs "count=5" at info
     * level.
     */
    public static void logValue(int value, String prefix, String tag) {
        LogUtil2.info(tag, prefix + value);
    }

    public static void log(String prefix, String message, String tag) {
        LogUtil2.error(tag, prefix + message);
    }

    /**
     * Has the same effect as log(): prefix plus message at error level.
     */
    public static void logConcat(String prefix, String message, String tag) {
        LogUtil2.error(tag, prefix + message);
    }

    /**
     * Unlike the three-argument form, this version logs at info level on the Logger that is passed
     * in.
     */
    public static void logConcat(String prefix, String message, Logger logger, String tag) {
        logger.i(tag, prefix + message);
    }

    /**
     * The error-level counterpart of the Logger overload above.
     */
    public static void logWithMessage(String prefix, String message, Logger logger, String tag) {
        logger.e(tag, prefix + message);
    }

    // Tagged platform log calls of the embedded SDKs.
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    /**
     * A call with exactly two String arguments binds to d(String, String) as tag and message, not
     * to this overload. String.format uses the default locale and throws when the arguments do not
     * fit the format.
     */
    public static void d(String format, Object... args) {
        Log.d("CacheLog", String.format(format, args));
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Java picks overloads for i the same way as for d: two Strings select the tagged i(String,
     * String).
     */
    public static void i(String format, Object... args) {
        Log.i("CacheLog", String.format(format, args));
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable tr) {
        Log.w(tag, message, tr);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void e(String tag, String message, Throwable tr) {
        Log.e(tag, message, tr);
    }

    public static void e(String message, Throwable tr) {
        Log.e("CacheLog", message, tr);
    }

    /**
     * Logs an empty message, so only the throwable's stack trace carries information.
     */
    public static void e(Throwable tr) {
        Log.e("CacheLog", "", tr);
    }

    /**
     * isAll is ignored, and the message is logged at info level in every case.
     */
    public static void logInfo(String tag, String message, boolean isAll) {
        Log.i(tag, message);
    }

    public static void logWarn(String tag, String message, boolean isAll) {
        Log.w(tag, message);
    }
}
