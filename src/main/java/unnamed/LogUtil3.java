package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Log of the account SDK parts. The last argument tells whether the message may show in the
 * normal log; a message marked false (it may carry server addresses or ids) goes to the debug
 * level only.
 */
public final class LogUtil3 {

    private LogUtil3() {
    }

    /** android.util.Log needs no setup; kept for the SDK's entry points that call it first. */
    public static void init(Context context) {
    }

    private static void print(int level, String tag, String msg, boolean showInNormalLog) {
        Log.println(showInNormalLog ? level : Log.DEBUG, tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        print(Log.DEBUG, tag, msg, true);
    }

    public static void debug(String tag, String msg, boolean showInNormalLog) {
        print(Log.DEBUG, tag, msg, showInNormalLog);
    }

    public static void i(String tag, String msg, boolean showInNormalLog) {
        print(Log.INFO, tag, msg, showInNormalLog);
    }

    public static void info(String tag, String msg, boolean showInNormalLog) {
        print(Log.INFO, tag, msg, showInNormalLog);
    }

    public static void log(String tag, String msg, boolean showInNormalLog) {
        print(Log.INFO, tag, msg, showInNormalLog);
    }

    public static void a(String tag, String msg, boolean showInNormalLog) {
        print(Log.WARN, tag, msg, showInNormalLog);
    }

    public static void warn(String tag, String msg, boolean showInNormalLog) {
        print(Log.WARN, tag, msg, showInNormalLog);
    }

    public static void e(String tag, String msg, boolean showInNormalLog) {
        print(Log.ERROR, tag, msg, showInNormalLog);
    }

    public static void error(String tag, String msg) {
        print(Log.ERROR, tag, msg, true);
    }

    public static void error(String tag, String msg, boolean showInNormalLog) {
        print(Log.ERROR, tag, msg, showInNormalLog);
    }

    public static void logError(String tag, String msg, boolean showInNormalLog) {
        print(Log.ERROR, tag, msg, showInNormalLog);
    }
}
