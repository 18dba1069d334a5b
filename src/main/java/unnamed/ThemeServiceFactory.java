/*
 * Builds a new ThemeService2 from seven providers on every get call. Context and VersionInfoParcel
 * come from the zza method of their concrete provider classes, the config from ConfigSource3.get,
 * and the rest from Provider4.get with a cast. Each provider must be of the class its cast
 * expects, or get fails with ClassCastException, since nothing is checked at creation.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.ScheduledExecutorService;

public final class ThemeServiceFactory implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 schedulerProvider;
    private final Provider4 cacheManagerProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 clockProvider;

    /**
     * Parameter order differs from field declaration order, and create passes them in this same
     * order, so callers must follow the create signature.
     */
    private ThemeServiceFactory(Provider4 contextProvider, Provider4 versionInfoProvider, Provider4 executorProvider, Provider4 schedulerProvider, Provider4 configProvider, Provider4 clockProvider, Provider4 cacheManagerProvider) {
        this.contextProvider = contextProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.configProvider = configProvider;
        this.clockProvider = clockProvider;
        this.cacheManagerProvider = cacheManagerProvider;
    }

    public static ThemeServiceFactory create(Provider4 contextProvider, Provider4 versionInfoProvider, Provider4 executorProvider, Provider4 schedulerProvider, Provider4 configProvider, Provider4 clockProvider, Provider4 cacheManagerProvider) {
        return new ThemeServiceFactory(contextProvider, versionInfoProvider, executorProvider, schedulerProvider, configProvider, clockProvider, cacheManagerProvider);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        VersionInfoParcel versionInfo = ((com.google.android.gms.internal.ads.oe) this.versionInfoProvider).zza();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        DelayedTaskScheduler taskScheduler = (DelayedTaskScheduler) this.schedulerProvider.get();
        ConfigHolder2 config = ((ConfigSource3) this.configProvider).get();
        Clock3 clock3 = (Clock3) this.clockProvider.get();
        // Arguments follow the ThemeService2 constructor order, context first and cache manager
        // last, with the cache manager fetched inline after the others.
        return new ThemeService2(context, versionInfo, scheduledExecutorService, taskScheduler, config, clock3, (AdCacheManager) this.cacheManagerProvider.get());
    }
}
