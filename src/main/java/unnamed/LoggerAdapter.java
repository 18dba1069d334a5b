/*
 * Implements Logger5 by forwarding each call to the shared logger in ModuleSharedComponents. debug
 * goes to d, error to e and log to i, and the three-argument overloads pass the throwable through
 * unchanged.
 */
package unnamed;

import com.misadex.modulecomponent.ModuleSharedComponents;

public class LoggerAdapter implements Logger5 {
    @Override
    public void debug(String tag, String message) {
        ModuleSharedComponents.logger.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        ModuleSharedComponents.logger.e(tag, message);
    }

    /**
     * log maps to the info level i, not to a separate generic level.
     */
    @Override
    public void log(String tag, String message) {
        ModuleSharedComponents.logger.i(tag, message);
    }

    @Override
    public void debug(String tag, String message, Throwable throwable) {
        ModuleSharedComponents.logger.d(tag, message, throwable);
    }

    @Override
    public void error(String tag, String message, Throwable throwable) {
        ModuleSharedComponents.logger.e(tag, message, throwable);
    }

    @Override
    public void log(String tag, String message, Throwable throwable) {
        ModuleSharedComponents.logger.i(tag, message, throwable);
    }
}
