package unnamed;

import android.util.Log;

/**
 * Info log of the online preview screens: (tag, message).
 */
public final class HwLogger {
    private HwLogger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
