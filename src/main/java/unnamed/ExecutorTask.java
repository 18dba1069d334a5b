/*
 * Supplies a future by submitting a CurrentTimeCallable, built around this task, to the given
 * executor.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ExecutorTask implements FutureProvider {
    private final TaskExecutor executor;

    ExecutorTask(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }

    @Override
    public final ListenableFuture getFuture() {
        // Each call creates and submits a new task rather than reusing an earlier future.
        CurrentTimeCallable callable = new CurrentTimeCallable(this);
        return executor.submit(callable);
    }

    @Override
    public final int getType() {
        return 55;
    }
}
