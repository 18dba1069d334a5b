package unnamed;

import android.util.Log;

/** Logs a message followed by a flag at info level. */
public final class BooleanLog {
    private BooleanLog() {
    }

    public static void log(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }
}
