/*
 * Each get asks the held provider for a ConfigSource and returns a new Wrapper around it. A value
 * of any other type throws ClassCastException at the cast.
 */
package unnamed;

public final class ProviderWrapper implements Provider2 {
    private final Provider4 provider;

    private ProviderWrapper(Provider4 provider) {
        this.provider = provider;
    }

    public static ProviderWrapper of(Provider4 provider) {
        return new ProviderWrapper(provider);
    }

    @Override
    public final Object get() {
        ConfigSource source = (ConfigSource) this.provider.get();
        return new Wrapper(source);
    }
}
