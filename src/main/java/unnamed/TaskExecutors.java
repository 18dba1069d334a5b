package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors of the arch kit. The IO executor is a cached pool made on first use.
 */
public final class TaskExecutors {
    private static volatile ExecutorService ioExecutor;

    private TaskExecutors() {
    }

    public static Executor getIOThreadExecutor() {
        if (ioExecutor == null) {
            synchronized (TaskExecutors.class) {
                if (ioExecutor == null) {
                    ioExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return ioExecutor;
    }
}
