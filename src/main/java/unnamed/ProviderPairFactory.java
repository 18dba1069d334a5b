/*
 * Builds a new BindingElement on each get call from the first provider's Config2 and the executor
 * from DefaultProvider.getCheckedValue.
 */
package unnamed;

public final class ProviderPairFactory implements Provider2 {
    private final Provider4 provider;

    private ProviderPairFactory(Provider4 provider, Provider4 secondProvider) {
        this.provider = provider;
    }

    public static ProviderPairFactory create(Provider4 firstProvider, Provider4 secondProvider) {
        return new ProviderPairFactory(firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        // A value that is not a Config2 fails here with ClassCastException.
        Config2 config = (Config2) provider.get();
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        return new BindingElement(config, executor);
    }
}
