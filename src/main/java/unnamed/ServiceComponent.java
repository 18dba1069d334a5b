/*
 * Wires a graph of providers from a shared DependencyGraph, each wrapped by BindingProvider.wrap,
 * and hands out the final Result2 through get. Every provider is built from ones created before
 * it, so the constructor follows the dependency chain. It creates the repository and default-value
 * providers first, then the service provider, then three source-and-loader pairs that are merged
 * into one loader set. The manager and signal providers come next, and the result provider that
 * consumes them comes last.
 */
package unnamed;

final class ServiceComponent implements ValueSupplier3 {
    final Provider4 managerProvider;
    final Provider4 resultProvider;
    final Provider4 signalProvider;
    final Provider4 defaultValueProvider;
    final Provider4 serviceProvider;
    final Provider4 fileLoadersProvider;
    final Provider4 ocsFileProvider;
    final Provider4 fileSourceProvider;
    final Provider4 fileSourceLoaderProvider;
    final Provider4 ocsFileLoaderProvider;
    final Provider4 pcamJarFileProvider;
    final Provider4 pcamJarFileLoaderProvider;
    final Provider4 repositoryProvider;

    /**
     * Reordering these assignments would pass a field that is still null into a later factory,
     * since each step reads providers assigned before it.
     */
    ServiceComponent(DependencyGraph dependencyGraph) {
        Provider4 clock = dependencyGraph.clock;
        Provider4 eventBus = dependencyGraph.eventBusProvider;
        Provider2 configHolder = dependencyGraph.configHolder;
        // This repositoryProvider is distinct from dependencyGraph.repositoryProvider;
        // managerProvider receives both.
        this.repositoryProvider = BindingProvider.wrap(CompositeProvider.create(clock, eventBus, configHolder));
        this.defaultValueProvider = BindingProvider.wrap(DefaultValueFactory.getInstance());
        Provider4 client = dependencyGraph.clientProvider;
        Provider2 appContext = dependencyGraph.appContext;
        this.serviceProvider = BindingProvider.wrap(ServiceComponentFactory.create(appContext, dependencyGraph.executor, configHolder, client, eventBus, this.defaultValueProvider));
        Provider4 reporter = dependencyGraph.reporterProvider;
        // Each of the three file sources follows the same pattern: a provider built from the
        // reporter, then a loader built from that provider with the scheduler and the event bus.
        this.ocsFileProvider = BindingProvider.wrap(OcsFileProvider.create(reporter));
        Provider4 scheduler = dependencyGraph.schedulerProvider;
        this.ocsFileLoaderProvider = BindingProvider.wrap(FileLoaderProvider.create(this.ocsFileProvider, scheduler, eventBus));
        this.fileSourceProvider = BindingProvider.wrap(FileSourceProvider.create(reporter));
        this.fileSourceLoaderProvider = BindingProvider.wrap(FileLoaderFactory2.create(this.fileSourceProvider, scheduler, eventBus));
        this.pcamJarFileProvider = BindingProvider.wrap(PcamJarFileProvider.create(reporter));
        this.pcamJarFileLoaderProvider = BindingProvider.wrap(FileLoaderProvider2.create(this.pcamJarFileProvider, scheduler, eventBus));
        // The loader set combines all three loaders with the executor and event bus, and is shared
        // by the manager, signal and result providers.
        this.fileLoadersProvider = BindingProvider.wrap(FileLoaderSetProvider.create(this.ocsFileLoaderProvider, this.fileSourceLoaderProvider, this.pcamJarFileLoaderProvider, dependencyGraph.executor, eventBus));
        this.managerProvider = BindingProvider.wrap(com.google.android.gms.internal.ads.jp_2.zza(this.repositoryProvider, this.serviceProvider, this.fileLoadersProvider, eventBus, dependencyGraph.repositoryProvider, configHolder));
        // The signal provider gets a freshly created empty signal factory, plus the graph's
        // pipeline provider and executor.
        this.signalProvider = BindingProvider.wrap(SignalFactory.create(EmptySignalFactory.create(), this.repositoryProvider, this.fileLoadersProvider, dependencyGraph.pipelineProvider, eventBus, configHolder, dependencyGraph.executor));
        this.resultProvider = BindingProvider.wrap(com.google.android.gms.internal.ads.ip.zza(this.managerProvider, this.signalProvider, this.fileLoadersProvider, configHolder));
    }

    @Override
    public final Result2 get() {
        return (Result2) this.resultProvider.get();
    }
}
