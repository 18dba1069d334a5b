package unnamed;

import android.util.Log;

/** Logs a message followed by a flag at info level. */
public final class BoolLogHelper {
    private BoolLogHelper() {
    }

    public static void infoWithFlag(String message, String tag, boolean flag) {
        Log.i(tag, message + flag);
    }
}
