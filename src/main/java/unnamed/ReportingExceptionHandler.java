/*
 * Uncaught-exception handler that first passes the throwable to an ExceptionReporter and then
 * forwards it to the handler it replaced, if there was one.
 */
package unnamed;

import java.util.Objects;

final class ReportingExceptionHandler implements Thread.UncaughtExceptionHandler {
    final Thread.UncaughtExceptionHandler delegate;
    final ExceptionReporter reporter;

    ReportingExceptionHandler(ExceptionReporter exceptionReporter, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.delegate = uncaughtExceptionHandler;
        Objects.requireNonNull(exceptionReporter);
        this.reporter = exceptionReporter;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.delegate;
        // A reporter failure is only logged, so the previous handler still runs at the end.
        try {
            this.reporter.report(th);
        } catch (Throwable unused) {
            try {
                Log2.error("AdMob exception reporter failed reporting the exception.");
            } catch (Throwable logFailure) {
                // If logging also fails, the previous handler runs here and the logging error is
                // rethrown, which skips the call at the end so the handler is not run twice.
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(thread, th);
                }
                throw logFailure;
            }
        }
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
