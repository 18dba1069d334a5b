/*
 * Provider that builds a new DeferredTask2 on each get call from its config, clock and handler
 * providers.
 */
package unnamed;

public final class SessionFactory2 implements Provider2 {
    private final Provider4 clockProvider;
    private final Provider4 configProvider;
    private final Provider4 handlerProvider;

    // The third provider is accepted but not used.
    private SessionFactory2(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        this.configProvider = provider4;
        this.clockProvider = provider42;
        this.handlerProvider = provider44;
    }

    public static SessionFactory2 create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44) {
        return new SessionFactory2(provider4, provider42, provider43, provider44);
    }

    @Override
    public final Object get() {
        // The config provider is cast to DependencyFactory and create is called on it, while clock
        // and handler use get. A provider of another type fails with ClassCastException.
        // 2147483647L equals Integer.MAX_VALUE as a long.
        return new DeferredTask2((SettingsLoader) ((DependencyFactory) this.configProvider).create(), 2147483647L, (Clock3) this.clockProvider.get(), DefaultProvider.getCheckedValue(), (Listener) this.handlerProvider.get());
    }
}
