/*
 * Provider that keeps three Provider4 sources and builds a ReflectiveLongLoader from them on
 * demand.
 */
package unnamed;

public final class TripleProviderFactory2 implements Provider2 {
    private final Provider4 adProvider;
    private final Provider4 configProvider;
    private final Provider4 tracerProvider;

    private TripleProviderFactory2(Provider4 provider4, Provider4 provider42, Provider4 provider43) {
        this.adProvider = provider4;
        this.configProvider = provider42;
        this.tracerProvider = provider43;
    }

    public static TripleProviderFactory2 create(Provider4 provider4, Provider4 provider42, Provider4 provider43) {
        return new TripleProviderFactory2(provider4, provider42, provider43);
    }

    @Override
    public final Object get() {
        // Each call asks every source for its current value and constructs a new loader, so this
        // class keeps no instance between calls. A source returning the wrong type for y0,
        // ConfigEntry or ActionTracer throws ClassCastException here.
        return new ReflectiveLongLoader((com.google.android.gms.internal.ads.y0) this.adProvider.get(), (ConfigEntry) this.configProvider.get(), (ActionTracer) this.tracerProvider.get());
    }
}
