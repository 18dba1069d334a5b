/*
 * Wraps an AdRequestPair and exposes its AdConfig5. get and getConfig both go through provideFrom,
 * which reads getAdConfig and passes the value to Preconditions4.checkNotNullReturn before
 * returning it.
 */
package unnamed;

public final class ServiceProvider implements Provider2 {
    private final AdRequestPair provider;

    private ServiceProvider(AdRequestPair provider) {
        this.provider = provider;
    }

    public static ServiceProvider of(AdRequestPair provider) {
        return new ServiceProvider(provider);
    }

    public static AdConfig5 provideFrom(AdRequestPair provider) {
        AdConfig5 config = provider.getAdConfig();
        Preconditions4.checkNotNullReturn(config);
        return config;
    }

    public final AdConfig5 getConfig() {
        return provideFrom(provider);
    }

    @Override
    public final Object get() {
        return provideFrom(provider);
    }
}
