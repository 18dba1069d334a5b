/*
 * Builds a new AdRequestPipeline on each get call from eleven stored providers plus
 * DefaultProvider.getCheckedValue. Each provider is cast to a concrete factory or result type only
 * inside get. A provider of the wrong class therefore passes create and fails with
 * ClassCastException on the first get.
 */
package unnamed;

public final class DetailDataFactory implements Provider2 {
    private final Provider4 metadataProvider;
    private final Provider4 configSourceProvider;
    private final Provider4 sessionSnapshotProvider;
    private final Provider4 adsModuleProvider;
    private final Provider4 pipelineInputProvider;
    private final Provider4 pipelineStageProvider;
    private final Provider4 serviceDependenciesProvider;
    private final Provider4 configPairProvider;
    private final Provider4 listenerDispatcherProvider;
    private final Provider4 providerPairProvider;
    private final Provider4 zmProvider;

    // executorProvider is not kept: the executor is taken from DefaultProvider when building
    private DetailDataFactory(Provider4 serviceDependencies, Provider4 configSource, Provider4 adsModule, Provider4 pipelineInput, Provider4 pipelineStage, Provider4 listenerDispatcher, Provider4 configPair, Provider4 providerPair, Provider4 zm, Provider4 executorProvider, Provider4 sessionSnapshot, Provider4 metadata) {
        this.serviceDependenciesProvider = serviceDependencies;
        this.configSourceProvider = configSource;
        this.adsModuleProvider = adsModule;
        this.pipelineInputProvider = pipelineInput;
        this.pipelineStageProvider = pipelineStage;
        this.listenerDispatcherProvider = listenerDispatcher;
        this.configPairProvider = configPair;
        this.providerPairProvider = providerPair;
        this.zmProvider = zm;
        this.sessionSnapshotProvider = sessionSnapshot;
        this.metadataProvider = metadata;
    }

    /**
     * Only forwards all twelve providers to the private constructor in the same order. Every
     * parameter has the same Provider4 type, so a swapped argument compiles and surfaces only as a
     * cast failure in get.
     */
    public static DetailDataFactory create(Provider4 serviceDependencies, Provider4 configSource, Provider4 adsModule, Provider4 pipelineInput, Provider4 pipelineStage, Provider4 listenerDispatcher, Provider4 configPair, Provider4 providerPair, Provider4 zm, Provider4 executorProvider, Provider4 sessionSnapshot, Provider4 metadata) {
        return new DetailDataFactory(serviceDependencies, configSource, adsModule, pipelineInput, pipelineStage, listenerDispatcher, configPair, providerPair, zm, executorProvider, sessionSnapshot, metadata);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        // Arguments follow the AdRequestPipeline constructor order. Some providers are cast to
        // their factory class and asked through get or provide, while others are read through
        // Provider4.get and the result is cast. Nothing is cached here, so every call asks every
        // provider again.
        return new AdRequestPipeline(((ServiceDependenciesFactory) this.serviceDependenciesProvider).get(), ((ConfigSource4) this.configSourceProvider).provide(), (com.google.android.gms.internal.ads.im) this.adsModuleProvider.get(), ((PipelineInputFactory) this.pipelineInputProvider).get(), ((PipelineStageFactory) this.pipelineStageProvider).get(), (AdListenerDispatcher) this.listenerDispatcherProvider.get(), (ConfigPair) this.configPairProvider.get(), ((ProviderPairFactory4) this.providerPairProvider).get(), ((ZmProviderFactory) this.zmProvider).get(), DefaultProvider.getCheckedValue(), ((SessionSnapshotFactory) this.sessionSnapshotProvider).get(), (Metadata2) this.metadataProvider.get());
    }
}
