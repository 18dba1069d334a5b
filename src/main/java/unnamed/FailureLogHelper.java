package unnamed;

/**
 * Logs a caught failure as the message the caller began, followed by the exception.
 */
public final class FailureLogHelper {
    private FailureLogHelper() {
    }

    public static void logFailure(Throwable e, StringBuilder message, AbstractLogger logger, String tag) {
        logger.e(tag, message.append(AbstractLogger.printException(e)).toString());
    }
}
