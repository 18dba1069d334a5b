/*
 * Holds an executor given at construction. execute bundles a tag, a payload and handlers into one
 * HandlerTask and hands it to that executor, so where the task runs depends on the executor
 * supplied.
 */
package unnamed;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import java.util.concurrent.Executor;

/**
 * 任务调度器。
 */
public final class TaskDispatcher2 {
    private final Executor executor;

    @AnyThread
    public final Executor getExecutor() {
        return this.executor;
    }

    @AnyThread
    public final void execute(@Nullable String tag, @Nullable String payload, JsonHandler... handlers) {
        HandlerTask task = new HandlerTask(tag, payload, handlers);
        this.executor.execute(task);
    }

    TaskDispatcher2(Executor executor) {
        this.executor = executor;
    }
}
