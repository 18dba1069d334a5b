/*
 * Builds a new Config3 on each get from an Environment2 and a Config pulled from its two
 * providers.
 */
package unnamed;

public final class CombinedProviderFactory implements Provider2 {
    private final Provider4 policiesProvider;
    private final Provider4 storageHelperProvider;

    private CombinedProviderFactory(Provider4 policiesProvider, Provider4 storageHelperProvider) {
        this.policiesProvider = policiesProvider;
        this.storageHelperProvider = storageHelperProvider;
    }
    @Override
    public final Object get() {
        // Both providers are queried in this order on every call; a provider that returns another
        // type throws ClassCastException.
        Environment2 environment2 = (Environment2)this.policiesProvider.get();
        Config config = (Config)this.storageHelperProvider.get();
        return new Config3(environment2, config);
    }
    public static CombinedProviderFactory of(Provider4 policiesProvider, Provider4 storageHelperProvider) {
        return new CombinedProviderFactory(policiesProvider, storageHelperProvider);
    }
}
