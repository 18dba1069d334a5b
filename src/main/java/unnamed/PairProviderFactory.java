/*
 * On each get, builds a new AdLoadCallbackForwarder from an AdEventBroadcaster from the first
 * provider and an AdConfig5 from the second.
 */
package unnamed;

public final class PairProviderFactory implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private PairProviderFactory(Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PairProviderFactory create(Provider4 firstProvider, Provider4 secondProvider) {
        return new PairProviderFactory(firstProvider, secondProvider);
    }

    @Override
    public final Object get() {
        AdEventBroadcaster broadcaster = (AdEventBroadcaster) firstProvider.get();
        // The second provider must be a ServiceProvider for its typed get(), or the cast throws
        // ClassCastException.
        AdConfig5 adConfig5 = ((ServiceProvider) secondProvider).get();
        return new AdLoadCallbackForwarder(broadcaster, adConfig5);
    }
}
