/*
 * Each getFuture() call submits the shared SupplierTask.INSTANCE to the given TaskExecutor and
 * returns the resulting future. getId() always reports the fixed id 51.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncTaskSupplier implements FutureProvider {
    private final TaskExecutor executor;

    public AsyncTaskSupplier(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }

    @Override
    public final ListenableFuture getFuture() {
        return this.executor.submit(SupplierTask.INSTANCE);
    }

    @Override
    public final int getId() {
        return 51;
    }
}
