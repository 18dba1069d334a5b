package unnamed;

import android.util.Log;

public class LogUtil {
    public static boolean isDebug;

    /**
     * Debug output is dropped unless isDebug is set; info, warning and error messages always log.
     */
    public static void logD(String str, String str2) {
        if (isDebug) {
            Log.d(str, str2);
        }
    }

    public static void logE(String str, String str2, Exception exc) {
        Log.e(str, str2, exc);
    }

    public static void logI(String str, String str2) {
        Log.i(str, str2);
    }

    public static void logW(String str, String str2) {
        Log.w(str, str2);
    }
}
