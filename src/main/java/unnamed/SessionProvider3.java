/*
 * Provider that assembles a new BridgeFeatureRegistry from an AdRequestFactory and a BuildProvider
 * on every get().
 */
package unnamed;

public final class SessionProvider3 implements Provider2 {

    private final Provider4 adRequestFactoryProvider;

    private final Provider4 buildProvider;

    private SessionProvider3(Provider4 adRequestFactoryProvider, Provider4 buildProvider) {
        this.adRequestFactoryProvider = adRequestFactoryProvider;
        this.buildProvider = buildProvider;
    }

    /**
     * The first argument is stored as the ad request factory provider.
     */
    public static SessionProvider3 create(Provider4 adIdProvider, Provider4 buildProvider) {
        return new SessionProvider3(adIdProvider, buildProvider);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        AdRequestFactory adRequestFactory = (AdRequestFactory) this.adRequestFactoryProvider.get();
        // Unlike the first provider, buildProvider is not queried through get(). It is cast to
        // BuildProviderModule and provide() is called on it directly, so any other type throws
        // ClassCastException.
        BuildProvider build = ((BuildProviderModule) this.buildProvider).provide();
        return new BridgeFeatureRegistry(adRequestFactory, build);
    }
}
