package unnamed;

import android.util.Log;

/** Info logs made of a prefix and one value. */
public final class PrefixLogHelper {
    private PrefixLogHelper() {
    }

    public static void logInfo(int value, String prefix, String tag) {
        Log.i(tag, prefix + value);
    }

    public static void logPrefixed(String prefix, String message, String tag) {
        Log.i(tag, prefix + message);
    }
}
