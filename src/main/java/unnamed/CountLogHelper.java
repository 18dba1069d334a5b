package unnamed;

import com.misadex.modulecomponent.Logger;

/** Logs a message followed by a count at info level. */
public final class CountLogHelper {
    private CountLogHelper() {
    }

    public static void logWithCount(String message, int count, Logger logger, String tag) {
        logger.i(tag, message + count);
    }
}
