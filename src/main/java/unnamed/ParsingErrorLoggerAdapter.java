/*
 * Implements ParsingErrorLogger by passing each reported exception to the interface's static b
 * method.
 */
package unnamed;

import com.yandex.div.json.ParsingErrorLogger;

/**
 内部错误日志记录器实现
 */
public final class ParsingErrorLoggerAdapter implements ParsingErrorLogger {
    @Override
    public final void logError(Exception e) {
        ParsingErrorLogger.b(e);
    }
}
