package unnamed;

import android.util.Log;

/**
 * Info log of the online preview screens: (tag, message); debug log of the recommend sources:
 * (prefix, value, tag).
 */
public final class HwLogger {
    private HwLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String prefix, Object value, String tag) {
        Log.d(tag, prefix + value);
    }
}
