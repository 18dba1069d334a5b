package unnamed;

import android.util.Log;

/** Logs a message followed by a count or a text, at info level. */
public final class CountLog {
    private CountLog() {
    }

    public static void logWithCount(int count, String message, String tag) {
        Log.i(tag, message + count);
    }

    public static void logWithText(String message, Object text, String tag) {
        Log.i(tag, message + text);
    }
}
