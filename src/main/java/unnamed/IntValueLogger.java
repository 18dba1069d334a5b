package unnamed;

import android.util.Log;

/**
 * Info logs of a message with int values, in the argument orders its callers use: through the
 * module logger when one is given (as ErrorLogger does), else through LogUtil2.
 */
public final class IntValueLogger {
    private IntValueLogger() {
    }

    public static void log(String msg, int value, com.misadex.modulecomponent.Logger logger, String tag) {
        ErrorLogger.write(Log.INFO, logger, tag, ErrorLogger.join(msg, value));
    }

    public static void log(String msg, int value, String msg2, int value2, String tag) {
        LogUtil2.info(tag, msg + value + msg2 + value2);
    }
}
