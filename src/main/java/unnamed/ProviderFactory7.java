/*
 * Provider that builds a new AdOverlayHost on every get from the current values of its two
 * providers, cast to AppSettings and ListenerDispatcher; a provider yielding another type makes
 * get throw ClassCastException.
 */
package unnamed;

public final class ProviderFactory7 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private ProviderFactory7(Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static ProviderFactory7 create(Provider4 firstProvider, Provider4 secondProvider) {
        return new ProviderFactory7(firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        return new AdOverlayHost(
                (AppSettings) firstProvider.get(), (ListenerDispatcher) secondProvider.get());
    }
}
