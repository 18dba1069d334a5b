/*
 * Creates a new AppEventReceiver on each get call from the LoggerHolder its provider returns, and
 * create is the only way to build one.
 */
package unnamed;

public final class SessionProviderFactory implements Provider2 {
    private final Provider4 provider;

    private SessionProviderFactory(Provider4 provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new AppEventReceiver(
                ((LoggerHolder) this.provider.get()));
    }

    public static SessionProviderFactory create(Provider4 provider) {
        return new SessionProviderFactory(provider);
    }
}
