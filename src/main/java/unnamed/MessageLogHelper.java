package unnamed;

import com.misadex.modulecomponent.Logger;

/** Logs a prefix followed by a message at info level. */
public final class MessageLogHelper {
    private MessageLogHelper() {
    }

    public static void logMessage(String prefix, String message, Logger logger, String tag) {
        logger.i(tag, prefix + message);
    }
}
