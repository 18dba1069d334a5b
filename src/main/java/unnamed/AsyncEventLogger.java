/*
 * Forwards each log call straight to an ErrorLogger2 and answers it with a task already completed
 * with Boolean.TRUE, so callers awaiting the result never wait on the reporter.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;

public final class AsyncEventLogger extends CacheStore {
    private final ErrorLogger2 eventReporter;

    AsyncEventLogger(Context context, ExecutorService executorService, ErrorLogger2 eventReporter) {
        // The parent receives the task of a fresh ResultTaskSource that nothing here completes,
        // plus false.
        super(context, executorService, new ResultTaskSource<>().getTask(), false);
        this.eventReporter = eventReporter;
    }

    @Override
    public final Task logEvent(int i, long j) {
        // The exception and message slots stay null here; logError fills the third slot, and
        // logEventWithMessage fills the fourth and passes -1L as the long.
        this.eventReporter.log(i, j, null, null);
        return successfulTask();
    }

    @Override
    public final Task logError(int i, long j, Exception exc) {
        this.eventReporter.log(i, j, exc, null);
        return successfulTask();
    }

    @Override
    public final Task logEventWithMessage(int i, String str) {
        this.eventReporter.log(i, -1L, null, str);
        return successfulTask();
    }

    private static Task successfulTask() {
        ResultTaskSource resultTaskSource = new ResultTaskSource<>();
        resultTaskSource.setResult(Boolean.TRUE);
        return resultTaskSource.getTask();
    }
}
