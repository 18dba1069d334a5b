package unnamed;

import androidx.annotation.NonNull;

/**
 * Static facade that sends all calls to one logger tagged "Common". setEnabled and setDevLogger
 * therefore affect every caller of this class.
 */
public final class CommonLog {
    private static final TaggedLogger sLogger = new TaggedLogger("Common");

    public static void d(@NonNull String str, String str2) {
        sLogger.d(str, str2);
    }

    public static void e(@NonNull String str, String str2) {
        sLogger.e(str, str2);
    }

    public static void i(@NonNull String str, String str2) {
        sLogger.i(str, str2);
    }

    public static void w(@NonNull String str, String str2) {
        sLogger.w(str, str2);
    }

    public static void d(@NonNull String str, String str2, Throwable th) {
        sLogger.d(str, str2, th);
    }

    public static void e(@NonNull String str, String str2, Throwable th) {
        sLogger.e(str, str2, th);
    }

    public static void i(@NonNull String str, String str2, Throwable th) {
        sLogger.i(str, str2, th);
    }

    public static void w(@NonNull String str, String str2, Throwable th) {
        sLogger.w(str, str2, th);
    }

    public static void setDevLogger(@NonNull LogPrinter logPrinter) {
        sLogger.setDevLogger(logPrinter);
    }

    public static void setEnabled(boolean z) {
        sLogger.setEnabled(z);
    }
}
