/*
 * Process-wide background thread: getInstance returns one shared instance whose executor runs
 * submitted tasks one at a time, in submission order.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    private static class BackgroundExecutorHolder {
        private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    }

    public static BackgroundExecutor getInstance() {
        return BackgroundExecutorHolder.INSTANCE;
    }

    public void submit(Runnable task) {
        // The returned Future is dropped, so a task's exception is held there and never surfaced.
        executor.submit(task);
    }
}
