/*
 * Attaches a logging callback labelled "persistFlags" to the primary future of the wrapped
 * AsyncPair. When the boolean stored under PERSIST_FLAGS_DEFAULT_CALLBACK is true, the default
 * logging callback is used; otherwise the callback runs on DirectExecutor.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FlagsPersister {
    private final AsyncPair dataSource;

    FlagsPersister(AsyncPair pair) {
        this.dataSource = pair;
    }

    public final void persistFlags() {
        ListenableFuture future = this.dataSource.getPrimaryFuture();
        ConfigKey bool = ConfigKeys.PERSIST_FLAGS_DEFAULT_CALLBACK;
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(bool)).booleanValue()) {
            FutureCallbacks.addDefaultLoggingCallback(future, "persistFlags");
        } else {
            FutureCallbacks.addLoggingCallback(future, "persistFlags", DirectExecutor.INSTANCE);
        }
    }
}
