/*
 * Static logging front end for the "TrackingKit" name: every d, e, i and w overload passes its
 * sub-tag, message and optional Throwable straight to one shared TaggedLogger.
 */
package unnamed;

import androidx.annotation.NonNull;

public class TrackingKitLog {
    /**
     * A single instance created when the class loads and shared by all callers, so any setting
     * made through it applies everywhere this class is used.
     */
    private static final TaggedLogger sLogger = new TaggedLogger("TrackingKit");

    public static void d(@NonNull String subTag, String message) {
        sLogger.d(subTag, message);
    }

    public static void e(@NonNull String subTag, String message) {
        sLogger.e(subTag, message);
    }

    public static void i(@NonNull String subTag, String message) {
        sLogger.i(subTag, message);
    }

    public static void w(@NonNull String subTag, String message) {
        sLogger.w(subTag, message);
    }

    public static void d(@NonNull String subTag, String message, Throwable throwable) {
        sLogger.d(subTag, message, throwable);
    }

    public static void e(@NonNull String subTag, String message, Throwable throwable) {
        sLogger.e(subTag, message, throwable);
    }

    public static void i(@NonNull String subTag, String message, Throwable throwable) {
        sLogger.i(subTag, message, throwable);
    }

    public static void w(@NonNull String subTag, String message, Throwable throwable) {
        sLogger.w(subTag, message, throwable);
    }

    /**
     * Hands the printer to the shared logger, so whatever it changes applies to all later calls
     * from every caller.
     */
    public static void setDevLogger(@NonNull LogPrinter logPrinter) {
        sLogger.setDevLogger(logPrinter);
    }

    /**
     * Also acts on the shared logger, so the setting reaches every sub-tag at once.
     */
    public static void setEnabled(boolean enabled) {
        sLogger.setEnabled(enabled);
    }
}
