package unnamed;

/**
 * Factory whose get builds a new BindingElement on each call. It pairs the AdSignalCollector from
 * its provider with DirectExecutor.INSTANCE.
 */
public final class QueryProviderFactory implements Provider2 {
    private final Provider4 provider;

    private QueryProviderFactory(ProviderModule moduleProvider, Provider4 provider4) {
        this.provider = provider4;
    }

    public static QueryProviderFactory create(ProviderModule moduleProvider, Provider4 provider4) {
        return new QueryProviderFactory(moduleProvider, provider4);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return new BindingElement((AdSignalCollector) this.provider.get(), DirectExecutor.INSTANCE);
    }
}
