package unnamed;

import com.misadex.modulecomponent.Logger;

/** Logs a prefix followed by a value at info level. */
public final class PrefixLogger {
    private PrefixLogger() {
    }

    public static void log(String prefix, String value, Logger logger, String tag) {
        logger.i(tag, prefix + value);
    }
}
