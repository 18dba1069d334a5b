package unnamed;

import android.util.Log;

/** Logs an error message followed by an error code (and further parts); the last argument is the tag. */
public final class CodeLogger {
    private CodeLogger() {
    }

    public static void logCode(int code, String message, String tag) {
        Log.e(tag, message + code);
    }

    /** The code follows the first part: ("load failed:", ":", msg, tag) logs "load failed:" + code + ":" + msg. */
    public static void logWithCode(int code, Object... parts) {
        StringBuilder message = new StringBuilder().append(parts[0]).append(code);
        for (int i = 1; i < parts.length - 1; i++) {
            message.append(parts[i]);
        }
        Log.e(ConcatLogger.tag(parts), message.toString());
    }
}
