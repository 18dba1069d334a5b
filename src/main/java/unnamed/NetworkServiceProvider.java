/*
 * Builds a new HttpErrorAwareFetcher on each get from a context, config, signal loader, executor,
 * counters and data result pulled from injected providers. The checked value comes from
 * DefaultProvider, not from an injected provider. Nothing is cached, so each call resolves every
 * dependency again.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.ke;

import java.util.concurrent.ScheduledExecutorService;

public final class NetworkServiceProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 configProvider;
    private final Provider4 formatProvider;
    private final Provider4 executorProvider;
    private final Provider4 authProvider;
    private final Provider4 clientProvider;

    private NetworkServiceProvider(Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8) {
        this.contextProvider = provider2;
        this.configProvider = provider3;
        this.formatProvider = provider4;
        this.executorProvider = provider6;
        this.authProvider = provider7;
        this.clientProvider = provider8;
    }

    public static NetworkServiceProvider create(Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8) {
        return new NetworkServiceProvider(provider2, provider3, provider4, provider5, provider6, provider7, provider8);
    }

    @Override
    public final Object get() {
        // These casts require the context, config and format providers to be ke, ConfigSource4 and
        // SignalLoaderProvider. Any other Provider4 implementation fails with ClassCastException
        // when get runs, not when create runs.
        Context context = ((ke) this.contextProvider).zza();
        ConfigSource2 configSource2 = ((ConfigSource4) this.configProvider).getConfig();
        SignalLoader signalLoader = ((SignalLoaderProvider) this.formatProvider).get();
        CheckedValue checkedValue = DefaultProvider.getCheckedValue();
        // The remaining providers are read through the generic get and cast to the types the
        // fetcher constructor expects.
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        SyncedCounters syncedCounters = (SyncedCounters) this.authProvider.get();
        DataResult dataResult = (DataResult) this.clientProvider.get();
        return new HttpErrorAwareFetcher(context, configSource2, signalLoader, checkedValue, scheduledExecutorService, syncedCounters, dataResult);
    }
}
