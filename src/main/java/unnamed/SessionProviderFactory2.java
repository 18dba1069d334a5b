/*
 * Provider that creates a fresh DeferredTask2 on each get from session data, a Clock3, a
 * TaskExecutor from DefaultProvider, a Listener and the sessionTimeout config value.
 */
package unnamed;

public final class SessionProviderFactory2 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;
    private final Provider4 thirdProvider;

    /**
     * The third provider is accepted but never stored, so the fourth argument of create is the one
     * that supplies the Listener.
     */
    private SessionProviderFactory2(Provider4 provider, Provider4 provider2, Provider4 ignored, Provider4 provider3) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
    }

    public static SessionProviderFactory2 create(Provider4 provider, Provider4 provider2, Provider4 p3, Provider4 provider3) {
        return new SessionProviderFactory2(provider, provider2, p3, provider3);
    }

    @Override
    public final Object get() {
        // The first provider is cast to SessionDataProvider to reach its typed get; any other
        // Provider4 passed here throws ClassCastException.
        SessionData sessionData = ((SessionDataProvider) this.firstProvider).get();
        Clock3 clock3 = (Clock3) this.secondProvider.get();
        TaskExecutor checkedValue = DefaultProvider.getCheckedValue();
        Listener listener = (Listener) this.thirdProvider.get();
        Long sessionTimeout = (Long) TimeoutConfigs.sessionTimeout.get();
        return new DeferredTask2(sessionData, sessionTimeout, clock3, checkedValue, listener);
    }
}
