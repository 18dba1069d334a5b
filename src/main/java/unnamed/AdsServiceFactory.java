/*
 * Builds a new AdsService on every get() call from nineteen constructor arguments. Eighteen come
 * from the stored providers, and the task executor comes from the static
 * DefaultProvider.getCheckedValue(). The static create method only forwards its arguments to the
 * private constructor, and the constructor binds them to named fields by position, so the
 * parameter names say nothing about which slot feeds which dependency. This class caches nothing,
 * so each get() asks every provider again, in the same order as the AdsService constructor's
 * arguments.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzejw;

import java.util.concurrent.ScheduledExecutorService;

public final class AdsServiceFactory implements AdsComponentFactory {
    private final AdsComponentProvider listenerProvider;
    private final AdsComponentProvider requestParamsProvider;
    private final AdsComponentProvider signalProcessorProvider;
    private final AdsComponentProvider adRequestFactoryProvider;
    private final AdsComponentProvider dispatcherProvider;
    private final AdsComponentProvider adRequestProvider;
    private final AdsComponentProvider impressionReporterProvider;
    private final AdsComponentProvider versionInfoProvider;
    private final AdsComponentProvider configProvider;
    private final AdsComponentProvider contextProvider;
    private final AdsComponentProvider dependencyBundleProvider;
    private final AdsComponentProvider storageSource;
    private final AdsComponentProvider zzejwProvider;
    private final AdsComponentProvider qkProvider;
    private final AdsComponentProvider schedulerProvider;
    private final AdsComponentProvider environmentProvider;
    private final AdsComponentProvider analyticsProvider;
    private final AdsComponentProvider valueHolderProvider;

    /**
     * Fields are bound by position: the first argument becomes contextProvider, the second
     * dependencyBundleProvider, and so on as assigned below, so callers must keep to this order
     * whatever the parameter names suggest.
     */
    private AdsServiceFactory(AdsComponentProvider provider1, AdsComponentProvider provider3, AdsComponentProvider provider4, AdsComponentProvider provider5, AdsComponentProvider provider6, AdsComponentProvider provider7, AdsComponentProvider provider8, AdsComponentProvider provider9, AdsComponentProvider provider10, AdsComponentProvider provider11, AdsComponentProvider provider12, AdsComponentProvider provider13, AdsComponentProvider provider14, AdsComponentProvider provider15, AdsComponentProvider provider16, AdsComponentProvider provider17, AdsComponentProvider provider18, AdsComponentProvider provider19, AdsComponentProvider provider20) {
        this.contextProvider = provider1;
        this.dependencyBundleProvider = provider3;
        this.requestParamsProvider = provider4;
        this.versionInfoProvider = provider5;
        this.adRequestProvider = provider6;
        this.analyticsProvider = provider7;
        this.configProvider = provider9;
        this.signalProcessorProvider = provider10;
        this.adRequestFactoryProvider = provider11;
        this.schedulerProvider = provider12;
        this.listenerProvider = provider13;
        this.dispatcherProvider = provider14;
        this.qkProvider = provider15;
        this.valueHolderProvider = provider16;
        this.zzejwProvider = provider17;
        this.storageSource = provider18;
        this.environmentProvider = provider19;
        this.impressionReporterProvider = provider20;
    }

    /**
     * Passes its arguments through in the same order, so only argument position matters here too.
     */
    public static AdsServiceFactory create(AdsComponentProvider provider1, AdsComponentProvider provider3, AdsComponentProvider provider4, AdsComponentProvider provider5, AdsComponentProvider provider6, AdsComponentProvider provider7, AdsComponentProvider provider12, AdsComponentProvider provider9, AdsComponentProvider provider10, AdsComponentProvider provider11, AdsComponentProvider provider14, AdsComponentProvider provider15, AdsComponentProvider provider16, AdsComponentProvider provider17, AdsComponentProvider provider18, AdsComponentProvider provider19, AdsComponentProvider provider20, AdsComponentProvider provider21, AdsComponentProvider provider22) {
        return new AdsServiceFactory(provider1, provider3, provider4, provider5, provider6, provider7, provider12, provider9, provider10, provider11, provider14, provider15, provider16, provider17, provider18, provider19, provider20, provider21, provider22);
    }

    @Override
    public final AdsService get() {
        // Each dependency is taken with an unchecked cast, so a provider of the wrong type fails
        // with ClassCastException when get() runs, not when the factory is created.
        Context context = (Context) contextProvider.get();
        DependencyBundle dependencyBundle = (DependencyBundle) dependencyBundleProvider.get();
        RequestParams requestParams = (RequestParams) requestParamsProvider.get();
        // This provider is cast to its concrete class and zza() is called directly instead of
        // get(), so this slot must hold exactly that class.
        VersionInfoParcel versionInfo = ((com.google.android.gms.internal.ads.oe) versionInfoProvider).zza();
        // This slot must hold a ClockProviderFactory, since its provide() supplies the clock
        // argument.
        ClockProvider clockProvider = ((ClockProviderFactory) adRequestProvider).provide();
        com.google.android.gms.internal.ads.y4 analytics = (com.google.android.gms.internal.ads.y4) analyticsProvider.get();
        // Not held in a field; the executor is read from a static source on each call.
        TaskExecutor taskExecutor = DefaultProvider.getCheckedValue();
        // This slot must be an AdConfigFactory, because create() is called on it directly to build
        // the config.
        AdConfig adConfig = ((AdConfigFactory) configProvider).create();
        SignalProcessor signalProcessor = (SignalProcessor) signalProcessorProvider.get();
        AdRequestFactory adRequestFactory = (AdRequestFactory) adRequestFactoryProvider.get();
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) schedulerProvider.get();
        Listener listener = (Listener) listenerProvider.get();
        AdRequestDispatcher adRequestDispatcher = (AdRequestDispatcher) dispatcherProvider.get();
        com.google.android.gms.internal.ads.qk qkComponent = (com.google.android.gms.internal.ads.qk) qkProvider.get();
        AdValueHolder valueHolder = (AdValueHolder) valueHolderProvider.get();
        zzejw ejwComponent = (zzejw) zzejwProvider.get();
        StorageProvider storageProvider = (StorageProvider) storageSource.get();
        AdEnvironment environment = (AdEnvironment) environmentProvider.get();
        ImpressionReporter impressionReporter = (ImpressionReporter) impressionReporterProvider.get();
        // Argument order must match the AdsService constructor, because several neighbouring
        // arguments are cast objects that the compiler checks only by type.
        return new AdsService(context, dependencyBundle, requestParams, versionInfo, clockProvider, analytics, taskExecutor, adConfig, signalProcessor, adRequestFactory, scheduledExecutor, listener, adRequestDispatcher, qkComponent, valueHolder, ejwComponent, storageProvider, environment, impressionReporter);
    }
}
