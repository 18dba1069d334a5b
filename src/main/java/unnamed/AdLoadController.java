/*
 * Loads one ad request by working through its configs, giving each config to the first registered
 * adapter that accepts it and reporting each attempt to a listener. The start method runs only
 * once per instance and returns the same result future on every call. An empty config list fails
 * that future at once. Otherwise a queue is built over the request, the listener and the future.
 * Each config polled from the queue is loaded, and the outcome is handed to a callback that runs
 * on the request executor.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzedi;
import com.google.android.gms.internal.ads.zzeom;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdLoadController {
    private final com.google.android.gms.internal.ads.dw resultFuture = com.google.android.gms.internal.ads.dw.zze();
    private final AtomicBoolean started = new AtomicBoolean();
    private final CallbackFactory callbackFactory;
    private final RepositoryData listener;
    private final ResourceLookup adapterRegistry;
    private final ScheduledExecutorService executor;
    private final TaskExecutor requestSource;
    private ConfigPair requestInfo;
    private AdLoadQueue runner;

    AdLoadController(TaskExecutor requestSource, ScheduledExecutorService executor, ResourceLookup adapterRegistry, RepositoryData listener, CallbackFactory callbackFactory) {
        this.requestSource = requestSource;
        this.executor = executor;
        this.adapterRegistry = adapterRegistry;
        this.listener = listener;
        this.callbackFactory = callbackFactory;
    }

    /**
     * Tries the adapter names in order and stops at the first that is registered and whose canLoad
     * accepts the request. That adapter's load is bounded by the config's timeout on the scheduled
     * executor. If no name qualifies, an already-failed future is returned. It is synchronized
     * because it reads requestInfo, which start sets while holding the same lock.
     */
    private final synchronized ListenableFuture loadFromAdapters(AdConfig5 config) {
        for (String str : (List<String>) config.adapterNames) {
            AdCreator adapter = this.adapterRegistry.find(config.adapterParams, str);
            if (adapter != null && adapter.canLoad(this.requestInfo, config)) {
                return com.google.android.gms.internal.ads.rv.zzi(adapter.load(this.requestInfo, config), config.timeoutMillis, TimeUnit.MILLISECONDS, this.executor);
            }
        }
        return com.google.android.gms.internal.ads.rv.zzc(new zzedi(3));
    }

    private final void loadAndNotify(@Nullable AdConfig5 config) {
        ListenableFuture listenableFutureLoadFromAdapters = loadFromAdapters(config);
        // The listener learns of the attempt before the callback is attached, so it sees the
        // future while it is still pending.
        this.listener.onLoadStarted(this.requestInfo, config, listenableFutureLoadFromAdapters, this.callbackFactory);
        com.google.android.gms.internal.ads.rv.zzr(listenableFutureLoadFromAdapters, new AdLoadCallback(this, config), this.requestSource);
    }

    /**
     * Loads one more config outside the start loop, using the request saved by start, so start
     * must have run first.
     */
    final void startLoad(AdConfig5 config) {
        loadAndNotify(config);
    }

    final AdLoadQueue getRunner() {
        return this.runner;
    }

    public final synchronized ListenableFuture start(ConfigPair requestInfo) {
        // getAndSet lets only the first caller set things up, and later calls fall through to
        // return the shared future.
        if (!this.started.getAndSet(true)) {
            List list = requestInfo.valueInfo.configs;
            if (list.isEmpty()) {
                this.resultFuture.zzb(new zzeom(3, AdRequestDescriber.describe(requestInfo)));
            } else {
                // Must be stored before any config is loaded, since loadFromAdapters and
                // loadAndNotify both read it.
                this.requestInfo = requestInfo;
                RepositoryData repositoryData = this.listener;
                com.google.android.gms.internal.ads.dw future = this.resultFuture;
                this.runner = new AdLoadQueue(requestInfo, repositoryData, future);
                repositoryData.onConfigsLoaded(list);
                // Drains the queue, and a null from pollNext ends the loop.
                for (AdConfig5 config = this.runner.pollNext(); config != null; config = this.runner.pollNext()) {
                    loadAndNotify(config);
                }
            }
        }
        return this.resultFuture;
    }
}
