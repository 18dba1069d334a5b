package unnamed;

import android.util.Log;

/** Logs the given parts joined at error level under the tag "ConcatLog". */
public final class ConcatLog {
    private static final String TAG = "ConcatLog";

    private ConcatLog() {
    }

    public static void logParts(Object... parts) {
        Log.e(TAG, ConcatLogger.join(parts, parts.length));
    }
}
