package unnamed;

import android.util.Log;

public class LogUtil {
    /**
     * Off by default; in this class only enable() changes it, and nothing turns it off.
     */
    private static boolean enabled;

    static void enable() {
        enabled = true;
    }

    public static void d(String format) {
        if (enabled) {
            Log.d("CacheLog", format);
        }
    }

    public static void e(String format) {
        if (enabled) {
            Log.e("CacheLog", format);
        }
    }

    /**
     * Logs at debug level, the same as d.
     */
    public static void i(String format) {
        if (enabled) {
            Log.d("CacheLog", format);
        }
    }

    public static void print(Throwable th) {
        if (enabled) {
            th.printStackTrace();
        }
    }
}
