package unnamed;

import android.util.Log;

import com.google.common.base.Splitter;

/**
 * Logging of the mobile-ads code under the "Ads" tag; messages are logged when the tag's level is
 * loggable. AdLog adds verbose logging on top of it.
 */
public class Log2 {
    private static final String TAG = "Ads";

    /** Splits long messages into pieces that fit the log buffer. */
    public static final Splitter splitter = Splitter.fixedLength(4000).omitEmptyStrings();

    public static boolean isLoggable(int level) {
        return level >= 5 || Log.isLoggable(TAG, level);
    }

    public static void debug(String msg) {
        if (isLoggable(3)) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (isLoggable(4)) {
            Log.i(TAG, msg);
        }
    }

    public static void log(String msg) {
        info(msg);
    }

    public static void log(String msg, Throwable th) {
        if (isLoggable(4)) {
            Log.i(TAG, msg, th);
        }
    }

    public static void logMessage(String msg) {
        info(msg);
    }

    public static void logWithThrowable(String msg, Throwable th) {
        log(msg, th);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg, Throwable th) {
        Log.w(TAG, msg, th);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg, Throwable th) {
        Log.e(TAG, msg, th);
    }

    public static void logError(String msg, Throwable th) {
        error(msg, th);
    }

    public static void logException(String msg, Throwable th) {
        error(msg, th);
    }

    public static void zzg(String msg, Throwable th) {
        warn(msg, th);
    }
}
