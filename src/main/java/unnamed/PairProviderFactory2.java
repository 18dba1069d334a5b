/*
 * Provider that, on each get, asks the first provider for an AdConfig5 and the second for a
 * service, then builds a fresh ConditionalEventListener from both.
 */
package unnamed;

public final class PairProviderFactory2 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private PairProviderFactory2(Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairProviderFactory2 create(Provider4 firstProvider, Provider4 secondProvider) {
        return new PairProviderFactory2(firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        // Both providers are cast to concrete types, so other Provider4 implementations throw
        // ClassCastException here.
        AdConfig5 adConfig = ((ServiceProvider) this.firstProvider).provide();
        a48 someService = ((DelegatingProvider) this.secondProvider).get();
        return new ConditionalEventListener(adConfig, someService);
    }
}
