/*
 * Produces futures by handing a TaskCallable built on this factory to the task executor, and
 * builds snapshots that combine config values with a freshly resolved path.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class AsyncTaskFactory implements FutureProvider {
    private final TaskExecutor client;
    private final ConfigSource config;

    AsyncTaskFactory(TaskExecutor client, ConfigSource config) {
        this.client = client;
        this.config = config;
    }

    final TaskSnapshot2 createSnapshot() {
        final ConfigSource configProvider = this.config;
        // Reads every value at call time, so later config changes show up in the next snapshot.
        return new TaskSnapshot2(configProvider.getPrimary(), configProvider.getDetails(), ServiceLocator4.getPathResolver().resolve(), configProvider.getExtras(), configProvider.getOptions());
    }

    @Override
    public final ListenableFuture produce() {
        return client.submit(new TaskCallable(this));
    }

    @Override
    public final int getType() {
        return 23;
    }
}
