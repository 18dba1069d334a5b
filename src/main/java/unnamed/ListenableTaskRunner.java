/*
 * Produces a ListenableFuture by submitting a new TaskSnapshot wrapping this runner to the stored
 * TaskExecutor on each produceFuture call. getType reports a fixed code for the FutureProvider
 * contract.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public final class ListenableTaskRunner implements FutureProvider {
    final TaskExecutor executor;
    final List tasks;

    public ListenableTaskRunner(ExecutionScope executionScope, TaskExecutor taskExecutor, List list) {
        this.executor = taskExecutor;
        this.tasks = list;
    }

    @Override
    public final ListenableFuture produceFuture() {
        return executor.submit(new TaskSnapshot(this));
    }

    @Override
    public final int getType() {
        return 48;
    }
}
