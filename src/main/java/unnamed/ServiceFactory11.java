/*
 * Builds a ConfigSet from eight stored providers plus a background executor obtained from
 * BackgroundExecutorModule. Each get() asks every provider for a value in the order of the
 * ConfigSet constructor and passes them straight on, so the factory holds no instances of its own.
 * Four of the providers are cast to concrete factory types before use, which ties this factory to
 * how those providers are implemented.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory11 implements InstanceFactory {
    /**
     * Fields are used only in get() and are not null-checked; a null or wrongly typed provider
     * fails on the first get(), not at creation.
     */
    private final InstanceProvider adSettingsProvider;
    private final InstanceProvider configSourceProvider;
    private final InstanceProvider adConfigHolderProvider;
    private final InstanceProvider validatedResultFactoryProvider;
    private final InstanceProvider resultHandlerProvider;
    private final InstanceProvider configHolderProvider;
    private final InstanceProvider executorProvider;
    private final InstanceProvider listenerHolderProvider;

    // The background executor comes from BackgroundExecutorModule, so its provider is not kept
    private ServiceFactory11(InstanceProvider adSettingsProvider, InstanceProvider configSourceProvider, InstanceProvider adConfigHolderProvider, InstanceProvider validatedResultFactoryProvider, InstanceProvider resultHandlerProvider, InstanceProvider configHolderProvider, InstanceProvider executorProvider, InstanceProvider backgroundExecutorProvider, InstanceProvider listenerHolderProvider) {
        this.adSettingsProvider = adSettingsProvider;
        this.configSourceProvider = configSourceProvider;
        this.adConfigHolderProvider = adConfigHolderProvider;
        this.validatedResultFactoryProvider = validatedResultFactoryProvider;
        this.resultHandlerProvider = resultHandlerProvider;
        this.configHolderProvider = configHolderProvider;
        this.executorProvider = executorProvider;
        this.listenerHolderProvider = listenerHolderProvider;
    }

    @Override // unnamed.InstanceFactory
    public ConfigSet get() {
        // adSettingsProvider must be an AdSettingsFactory and configSourceProvider a
        // ConfigSourceFactory, otherwise the cast throws ClassCastException.
        AdSettings2 adSettings = ((AdSettingsFactory) this.adSettingsProvider).get();
        ConfigSource2 configSource = ((ConfigSourceFactory) this.configSourceProvider).create();
        AdConfigHolder adConfigHolder = (AdConfigHolder) this.adConfigHolderProvider.get();
        // Likewise, this provider must be a ValidatedResultFactoryProvider; create() is called on
        // it instead of get().
        ValidatedResultFactory validatedResultFactory = ((ValidatedResultFactoryProvider) this.validatedResultFactoryProvider).create();
        ResultHandler resultHandler = (ResultHandler) this.resultHandlerProvider.get();
        ConfigHolder2 configHolder = (ConfigHolder2) this.configHolderProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        BackgroundExecutor backgroundExecutor = BackgroundExecutorModule.provideBackgroundExecutor();
        ListenerHolder2 listenerHolder = (ListenerHolder2) this.listenerHolderProvider.get();
        return new ConfigSet(adSettings, configSource, adConfigHolder, validatedResultFactory, resultHandler, configHolder, executor, backgroundExecutor, listenerHolder);
    }

    /**
     * The only way to build the factory, as the constructor is private; arguments pass through in
     * the same order, so two swapped providers are noticed only when get() casts or uses them.
     */
    public static ServiceFactory11 create(InstanceProvider adSettingsProvider, InstanceProvider configSourceProvider, InstanceProvider adConfigHolderProvider, InstanceProvider validatedResultFactoryProvider, InstanceProvider resultHandlerProvider, InstanceProvider configHolderProvider, InstanceProvider executorProvider, InstanceProvider backgroundExecutorProvider, InstanceProvider listenerHolderProvider) {
        return new ServiceFactory11(adSettingsProvider, configSourceProvider, adConfigHolderProvider, validatedResultFactoryProvider, resultHandlerProvider, configHolderProvider, executorProvider, backgroundExecutorProvider, listenerHolderProvider);
    }
}
