package unnamed;

import android.util.Log;

/**
 * Logs the concatenation of the given parts. The last argument is the tag; the error form writes
 * at error level, the others at info level.
 */
public final class ConcatLogger {
    private ConcatLogger() {
    }

    static String join(Object[] parts, int end) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < end; i++) {
            builder.append(parts[i]);
        }
        return builder.toString();
    }

    static String tag(Object[] parts) {
        return String.valueOf(parts[parts.length - 1]);
    }

    public static void log(Object... parts) {
        Log.i(tag(parts), join(parts, parts.length - 1));
    }

    public static void logValue(Object... parts) {
        log(parts);
    }

    public static void logJoined(Object... parts) {
        log(parts);
    }

    public static void logConcat(Object... parts) {
        log(parts);
    }

    public static void logErrorConcatenated(Object... parts) {
        Log.e(tag(parts), join(parts, parts.length - 1));
    }
}
