/*
 * Builds a DataModel from nineteen Provider4 sources. The static create method passes the
 * providers to the private constructor, which stores each one in a final field. get delegates to
 * zzb. zzb constructs a new DataModel on each call by pulling one value from every stored provider
 * in a fixed argument order. Nothing is read from the providers until zzb runs, so a provider of
 * the wrong class surfaces as a ClassCastException at that point, not at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ComponentFactory2 implements Provider2 {
    /**
     * All nineteen fields are set once in the constructor and only read in zzb, each feeding one
     * fixed argument position of the DataModel constructor.
     */
    private final Provider4 appStoreProvider;
    private final Provider4 backgroundProvider;
    private final Provider4 cacheProvider;
    private final Provider4 clientProvider;
    private final Provider4 configProvider;
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 ioProvider;
    private final Provider4 loaderProvider;
    private final Provider4 networkProvider;
    private final Provider4 policyProvider;
    private final Provider4 resourceProvider;
    private final Provider4 scheduleProvider;
    private final Provider4 settingsProvider;
    private final Provider4 storageProvider;
    private final Provider4 themeProvider;
    private final Provider4 timerProvider;
    private final Provider4 uiProvider;
    private final Provider4 versionProvider;

    /**
     * Parameter order here, in create and in the zzb argument list is positional. Because every
     * parameter has the same type Provider4, swapping two arguments compiles but routes values to
     * the wrong DataModel slot.
     */
    private ComponentFactory2(Provider4 appStoreProvider, Provider4 executorProvider, Provider4 settingsProvider,
                              Provider4 loaderProvider, Provider4 resourceProvider, Provider4 themeProvider,
                              Provider4 cacheProvider, Provider4 backgroundProvider, Provider4 uiProvider,
                              Provider4 ioProvider, Provider4 scheduleProvider, Provider4 timerProvider,
                              Provider4 storageProvider, Provider4 networkProvider, Provider4 versionProvider,
                              Provider4 contextProvider, Provider4 policyProvider, Provider4 clientProvider,
                              Provider4 configProvider) {
        this.appStoreProvider = appStoreProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.loaderProvider = loaderProvider;
        this.resourceProvider = resourceProvider;
        this.themeProvider = themeProvider;
        this.cacheProvider = cacheProvider;
        this.backgroundProvider = backgroundProvider;
        this.uiProvider = uiProvider;
        this.ioProvider = ioProvider;
        this.scheduleProvider = scheduleProvider;
        this.timerProvider = timerProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.versionProvider = versionProvider;
        this.contextProvider = contextProvider;
        this.policyProvider = policyProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    /**
     * The only way to obtain an instance, since the constructor is private. It forwards all
     * nineteen arguments unchanged and in the same order.
     */
    public static ComponentFactory2 create(Provider4 appStoreProvider, Provider4 executorProvider, Provider4 settingsProvider,
                                           Provider4 loaderProvider, Provider4 resourceProvider, Provider4 themeProvider,
                                           Provider4 cacheProvider, Provider4 backgroundProvider, Provider4 uiProvider,
                                           Provider4 ioProvider, Provider4 scheduleProvider, Provider4 timerProvider,
                                           Provider4 storageProvider, Provider4 networkProvider, Provider4 versionProvider,
                                           Provider4 contextProvider, Provider4 policyProvider, Provider4 clientProvider,
                                           Provider4 configProvider) {
        return new ComponentFactory2(appStoreProvider, executorProvider, settingsProvider, loaderProvider, resourceProvider, themeProvider, cacheProvider, backgroundProvider, uiProvider, ioProvider, scheduleProvider, timerProvider, storageProvider, networkProvider, versionProvider, contextProvider, policyProvider, clientProvider, configProvider);
    }

    /**
     * Satisfies Provider2 by returning whatever zzb builds, so each get call yields a fresh
     * DataModel.
     */
    @Override
    public final Object get() {
        return zzb();
    }

    /**
     * Seven providers are cast to concrete classes and read through that class's own accessor
     * (zzb, getResult, get or zza). Seven others go through Provider4.zzb with the result cast to
     * the argument's type. The background, ui, io, schedule and timer providers are passed to
     * BindingProvider.zzc instead of being read here, and those results fill argument positions
     * eight to twelve.
     */
    public final Object zzb() {
        return new DataModel(((ServiceProviderFactory2) this.appStoreProvider).zzb(), (Executor) this.executorProvider.zzb(), ((ValidatedResultFactory) this.settingsProvider).getResult(), (AdViewTracker) this.loaderProvider.zzb(), ((ServiceFactory11) this.resourceProvider).get(), (AdConfigHolder) this.themeProvider.zzb(), ((ConfigSource7) this.cacheProvider).zza(), BindingProvider.zzc(this.backgroundProvider), BindingProvider.zzc(this.uiProvider), BindingProvider.zzc(this.ioProvider), BindingProvider.zzc(this.scheduleProvider), BindingProvider.zzc(this.timerProvider), ((StorageModule) this.storageProvider).zzb(), (RequestParams) this.networkProvider.zzb(), ((com.google.android.gms.internal.ads.oe) this.versionProvider).zza(), ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza(), (ListenerHolder2) this.policyProvider.zzb(), (AdLoaderListener) this.clientProvider.zzb(), (StaticUtils) this.configProvider.zzb());
    }
}
