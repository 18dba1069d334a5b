/*
 * On each get, builds a new ThemeConfig from a helper taken from the first provider and metadata
 * taken from the second.
 */
package unnamed;

public final class ProviderPairFactory3 implements Provider2 {
    private final Provider4 helperProvider;
    private final Provider4 metadataProvider;

    private ProviderPairFactory3(Provider4 provider4, Provider4 provider42) {
        this.helperProvider = provider4;
        this.metadataProvider = provider42;
    }

    public static ProviderPairFactory3 create(Provider4 provider4, Provider4 provider42) {
        return new ProviderPairFactory3(provider4, provider42);
    }

    @Override // Provider4
    public final Object get() {
        AdLifecycleHelper adLifecycleHelper = (AdLifecycleHelper) this.helperProvider.get();
        // The second provider must be a ProviderAdapter3, since it is cast and read through
        // getValue; any other type throws ClassCastException.
        Metadata3 value = ((ProviderAdapter3) this.metadataProvider).getValue();

        return new ThemeConfig(adLifecycleHelper, value);
    }
}
