/*
 * Supplies a future on each getFuture call by submitting the shared AsyncTaskProviderJob to the
 * injected TaskExecutor; getType reports the fixed value 24.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncTaskProvider implements FutureProvider {
    private final TaskExecutor executor;

    public AsyncTaskProvider(TaskExecutor executor) {
        super();
        this.executor = executor;
    }

    @Override
    public final ListenableFuture getFuture() {
        return this.executor.submit(AsyncTaskProviderJob.INSTANCE);
    }

    @Override
    public final int getType() {
        return 24;
    }
}
