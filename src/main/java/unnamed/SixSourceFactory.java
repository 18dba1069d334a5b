/*
 * Assembles a UrlDispatcher from six injected providers. get delegates to provide, which reads
 * every provider on each call and passes the results to the UrlDispatcher constructor in a fixed
 * order. Instances come only from the static create method.
 */
package unnamed;

public final class SixSourceFactory implements Provider2 {

    private final Provider4 requestDispatcherProvider;

    private final Provider4 eventLoggerProvider;

    private final Provider4 serviceProvider;

    private final Provider4 adapterProvider;

    private final Provider4 configProvider;

    private final Provider4 dataResultProvider;

    private SixSourceFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45, Provider4 provider46) {
        this.requestDispatcherProvider = provider4;
        this.eventLoggerProvider = provider42;
        this.serviceProvider = provider43;
        this.adapterProvider = provider44;
        this.configProvider = provider45;
        this.dataResultProvider = provider46;
    }

    public static SixSourceFactory create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45, Provider4 provider46) {
        return new SixSourceFactory(provider4, provider42, provider43, provider44, provider45, provider46);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return provide();
    }

    public final Object provide() {
        // A new UrlDispatcher is built on every call, and nothing is cached. The third and fourth
        // providers are cast to ServiceProvider and ProviderAdapter3 and read through get and
        // getValue, so they must be of those types or a ClassCastException follows.
        return new UrlDispatcher((AdRequestDispatcher) this.requestDispatcherProvider.provide(), (EventLogger) this.eventLoggerProvider.provide(), ((ServiceProvider) this.serviceProvider).get(), ((ProviderAdapter3) this.adapterProvider).getValue(), (DispatcherConfig) this.configProvider.provide(), (DataResult) this.dataResultProvider.provide());
    }
}
