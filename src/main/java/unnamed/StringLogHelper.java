package unnamed;

import android.util.Log;

import com.misadex.modulecomponent.Logger;

/** Appends a value to a log line already begun in a builder, then logs it at info level. */
public final class StringLogHelper {
    private StringLogHelper() {
    }

    public static void logWithString(StringBuilder sb, String value, Logger logger, String tag) {
        logger.i(tag, sb.append(value).toString());
    }

    public static void appendAndLog(StringBuilder sb, Object value, String tag) {
        Log.i(tag, sb.append(value).toString());
    }

    public static void appendAndLog(StringBuilder sb, String tag, int value) {
        Log.i(tag, sb.append(value).toString());
    }

    public static void logWithSuffix(StringBuilder sb, Object suffix, String tag) {
        Log.i(tag, sb.append(suffix).toString());
    }
}
