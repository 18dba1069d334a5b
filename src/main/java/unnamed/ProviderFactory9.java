/*
 * Provider that, on every get call, wraps the AdConfig4 read from its stored provider in a new
 * DataResult.
 */
package unnamed;

public final class ProviderFactory9 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory9(Provider4 provider4) {
        this.provider = provider4;
    }

    public static ProviderFactory9 create(Provider4 provider4) {
        return new ProviderFactory9(provider4);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return new DataResult((AdConfig4) this.provider.get());
    }
}
