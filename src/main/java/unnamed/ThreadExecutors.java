/*
 * Eagerly built singleton holding three executors that callers reach through static getters. One
 * runs each task at once on the calling thread. The other two, a background ExecutorService and
 * the Executor returned by uiThread, both come from ExecutorProvider.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ThreadExecutors {
    private final ExecutorService backgroundExecutor;
    private final Executor immediateExecutor;
    private final Executor uiExecutor;
    private static final ThreadExecutors INSTANCE = new ThreadExecutors();

    static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable command) {
            // Runs synchronously on the caller's thread, so any exception from the task reaches
            // the caller of execute.
            command.run();
        }

        public DirectExecutor() {
        }
    }

    private ThreadExecutors() {
        this.immediateExecutor = new DirectExecutor();
        this.backgroundExecutor = ExecutorProvider.getExecutorService();
        this.uiExecutor = ExecutorProvider.getExcutor();
    }

    static ExecutorService getBackgroundExecutor() {
        return INSTANCE.backgroundExecutor;
    }

    public static Executor immediate() {
        return INSTANCE.immediateExecutor;
    }

    public static Executor uiThread() {
        return INSTANCE.uiExecutor;
    }
}
