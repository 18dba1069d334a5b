package unnamed;

import android.util.Log;

/** Logs a message followed by a flag at info level. */
public final class BooleanLogHelper {
    private BooleanLogHelper() {
    }

    public static void logBoolean(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }

    public static void logValue(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }
}
