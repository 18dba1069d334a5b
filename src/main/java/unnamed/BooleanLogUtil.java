/*
 * Three ways to log a message followed by a flag at info level; the flag is written as "true" or
 * "false".
 */
package unnamed;

import android.util.Log;

/** Logs a message followed by a flag at info level. */
public final class BooleanLogUtil {
    private BooleanLogUtil() {
    }

    public static void infoWithFlag(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }

    public static void infoAppendBoolean(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }

    /**
     * Appends to the caller's builder, which keeps the flag afterwards.
     */
    public static void logAppended(StringBuilder message, boolean flag, String tag) {
        Log.i(tag, message.append(flag).toString());
    }
}
