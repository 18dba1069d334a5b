package unnamed;

import android.util.Log;

/**
 * Logs a message with a count. log puts the count after the message; logWithCount puts the
 * count after the joined parts. The last argument is the tag.
 */
public final class CountLogger {
    private CountLogger() {
    }

    public static void log(int count, String message, String tag) {
        Log.i(tag, message + count);
    }

    public static void logWithCount(int count, Object... parts) {
        Log.i(ConcatLogger.tag(parts), ConcatLogger.join(parts, parts.length - 1) + count);
    }
}
