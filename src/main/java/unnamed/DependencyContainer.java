/*
 * Wires providers from the shared DependencyGraph and exposes the service provider's value as this
 * container's source. The constructor builds them in dependency order: the executor provider
 * first, then the client provider that takes it, then the config provider, and last the service
 * provider, which takes the client and config providers plus a ProviderFactory6 bound to this
 * container. getSource resolves the service provider on each call and casts the result to Result2.
 */
package unnamed;

final class DependencyContainer implements SourceSupplier {
    private final DependencyContainer self = this;
    private final DependencyGraph component;
    final Provider4 clientProvider;
    final Provider4 configProvider;
    final Provider4 executorProvider;
    final Provider4 serviceProvider;
    /**
     * Not assigned in the constructor, so it stays null until code elsewhere in the package sets
     * it.
     */
    Provider4 resultProvider;

    DependencyContainer(DependencyGraph dependencyGraph) {
        this.component = dependencyGraph;
        this.executorProvider = BindingProvider.of(ProviderFactory19.getInstance());
        Provider2 context = dependencyGraph.appContext;
        OptionsFactory options = OptionsFactory.getInstance();
        Provider4 reporter = dependencyGraph.reporterProvider;
        Provider4 eventBus = dependencyGraph.eventBusProvider;
        this.clientProvider = BindingProvider.of(ClientFactory.create(context, dependencyGraph.executor, dependencyGraph.timerProvider, this.executorProvider, reporter, eventBus, dependencyGraph.configHolder, options));
        this.configProvider = BindingProvider.of(ConfigFactory.getInstance());
        ProviderFactory6 p6 = new ProviderFactory6(this);
        this.serviceProvider = BindingProvider.of(ServiceFactory.create(dependencyGraph.executor, this.clientProvider, dependencyGraph.timerProvider, dependencyGraph.pipelineProvider, this.configProvider, p6, dependencyGraph.configHolder));
    }

    final DependencyGraph getComponent() {
        return component;
    }

    final DependencyContainer getSelf() {
        return self;
    }

    @Override
    public final Result2 getSource() {
        return (Result2) serviceProvider.get();
    }
}
