package unnamed;

import android.util.Log;

/** Info logs made of a prefix, one value and a suffix. */
public final class SuffixLogHelper {
    private SuffixLogHelper() {
    }

    public static void logInfo(int value, String prefix, String suffix, String tag) {
        Log.i(tag, prefix + value + suffix);
    }
}
