package unnamed;

import com.misadex.modulecomponent.Logger;

/** Logs a message followed by a number at info level. */
public final class IntLogHelper {
    private IntLogHelper() {
    }

    public static void logWithInt(CharSequence message, int value, Logger logger, String tag) {
        logger.i(tag, message.toString() + value);
    }
}
