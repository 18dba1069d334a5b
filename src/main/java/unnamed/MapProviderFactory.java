/*
 * Builds a new SignalFutureCallable on every get call. It takes one value from each of four
 * providers and casts it to the matching constructor parameter type.
 */
package unnamed;

import java.util.Map;

public final class MapProviderFactory implements Provider2 {
    private final Provider4 cfgProvider;
    private final Provider4 adsComponentProvider;
    private final Provider4 mapProvider;
    private final Provider4 timeProvider;

    private MapProviderFactory(Provider4 providerA, Provider4 providerB, Provider4
            providerC, Provider4 providerD) {
        this.cfgProvider = providerA;
        // The second create argument supplies the Map and the third supplies the ads component.
        // Values therefore reach SignalFutureCallable in the same order as the arguments to
        // create.
        this.mapProvider = providerB;
        this.adsComponentProvider = providerC;
        this.timeProvider = providerD;
    }

    public static MapProviderFactory create(Provider4 providerA, Provider4 providerB, Provider4
            providerC, Provider4 providerD) {
        return new MapProviderFactory(providerA, providerB, providerC, providerD);
    }

    @Override
    public final Object get() {
        return new SignalFutureCallable((com.google.android.gms.internal.ads.y0) this.cfgProvider.get(), (Map) this.mapProvider
                .get(), (com.google.android.gms.internal.ads.go) this.adsComponentProvider.get(), (ActionTracer) this.timeProvider.get());
    }
}
