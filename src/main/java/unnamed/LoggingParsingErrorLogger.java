/*
 * Parsing error logger whose logError passes each exception straight to the interface's static a
 * routine.
 */
package unnamed;

import com.yandex.div.json.ParsingErrorLogger;

public final class LoggingParsingErrorLogger implements ParsingErrorLogger {
    @Override
    public final void logError(Exception e) {
        ParsingErrorLogger.a(e);
    }
}
