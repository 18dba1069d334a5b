/*
 * Stores and reads an offline ad config and a state entry through a ConfigStore; both reads use
 * slot 1. Each async method builds a task holding this manager and passes it with the executor to
 * rv.zzd. It then registers the returned future with the ActionTracer under its own tag number and
 * returns that same future.
 */
package unnamed;

import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zo;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutorService;

final class DefaultAdOfflineManager implements AdOfflineManager {
    private final ConfigStore configStore;
    private final ExecutorService executor;
    private final ActionTracer metricsLogger;

    DefaultAdOfflineManager(final ConfigStore database, final ExecutorService executor, final ActionTracer metricsLogger) {
        this.configStore = database;
        this.executor = executor;
        this.metricsLogger = metricsLogger;
    }

    final zo loadConfig() {
        final zo persisted = configStore.loadConfig(1);
        // A missing stored config is replaced by the result of zo.zzg(), so callers get no null
        // here.
        return persisted == null ? zo.zzg() : persisted;
    }

    final CacheEntry2 loadState() {
        return configStore.loadState(1);
    }

    final void saveConfig(final zo config, final byte[] envelope) {
        // The single-payload save reuses the store's pair call with null in the primary slot, so
        // both save paths share one storage method.
        configStore.saveConfig(config, null, envelope);
    }

    final void saveConfigPair(final zo config, final byte[] primary, final byte[] secondary) {
        configStore.saveConfig(config, primary, secondary);
    }

    @Override
    public final ListenableFuture isAvailable() {
        return rv.zza(Boolean.TRUE);
    }

    @Override
    public final ListenableFuture loadConfigAsync() {
        final ListenableFuture future = rv.zzd(new CallableWrapper(this), executor);
        // The future is tracked before it is returned, so the tracer and the caller hold the same
        // instance.
        metricsLogger.track(15302, future);
        return future;
    }

    @Override
    public final ListenableFuture saveConfigPairAsync(final zo config, final byte[] primary, final byte[] secondary) {
        final ListenableFuture future = rv.zzd(new SaveConfigPairTask(this, config, primary, secondary), executor);
        metricsLogger.track(15321, future);
        return future;
    }

    @Override
    public final ListenableFuture saveConfigAsync(final zo config, final byte[] envelope) {
        final ListenableFuture future = rv.zzd(new BytesCallable(this, config, envelope), executor);
        metricsLogger.track(15305, future);
        return future;
    }

    @Override
    public final ListenableFuture loadStateAsync() {
        final ListenableFuture future = rv.zzd(new LoadStateTask(this), executor);
        metricsLogger.track(15314, future);
        return future;
    }
}
