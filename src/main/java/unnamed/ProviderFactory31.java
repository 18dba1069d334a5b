/*
 * Factory that wraps a Provider4 and, on each get, builds a RemoteStringHandler around the
 * callback that provider returns.
 */
package unnamed;

public final class ProviderFactory31 implements Provider2 {
    private final Provider4 provider;

    private ProviderFactory31(Provider4 provider) {
        this.provider = provider;
    }

    public static ProviderFactory31 forProvider(Provider4 provider) {
        return new ProviderFactory31(provider);
    }

    public static RemoteStringHandler createFromJs(RemoteStringCallback callback) {
        return new RemoteStringHandler(callback);
    }

    @Override
    public final RemoteStringHandler get() {
        // Builds a new handler on every call; the provider's value is cast to
        // RemoteStringCallback, and a value of another type throws ClassCastException.
        return createFromJs((RemoteStringCallback) provider.get());
    }
}
