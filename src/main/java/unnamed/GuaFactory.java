/*
 * Builds an AdInfoLoader from seven injected providers. create is the public entry point. Each get
 * call resolves every provider at that moment and passes the results to a new loader, so no loader
 * is cached between calls.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzgdc;

import java.util.Map;

public final class GuaFactory implements Provider2 {
    /**
     * The fields keep the constructor's parameter order, which get relies on when it casts each
     * provider's value to the loader argument in the same position.
     */
    private final Provider4 appSettingsProvider;
    private final Provider4 configEntryProvider;
    private final Provider4 mapProvider;
    private final Provider4 contextProvider;
    private final Provider4 serviceProvider;
    private final Provider4 adsComponentProvider;
    private final Provider4 actionTracerProvider;

    private GuaFactory(Provider4 appSettingsProvider, Provider4 configEntryProvider, Provider4 mapProvider, Provider4 contextProvider, Provider4 serviceProvider, Provider4 adsComponentProvider, Provider4 actionTracerProvider) {
        this.appSettingsProvider = appSettingsProvider;
        this.configEntryProvider = configEntryProvider;
        this.mapProvider = mapProvider;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
        this.adsComponentProvider = adsComponentProvider;
        this.actionTracerProvider = actionTracerProvider;
    }

    public static GuaFactory create(Provider4 appSettingsProvider, Provider4 configEntryProvider, Provider4 mapProvider, Provider4 contextProvider, Provider4 serviceProvider, Provider4 adsComponentProvider, Provider4 actionTracerProvider) {
        return new GuaFactory(appSettingsProvider, configEntryProvider, mapProvider, contextProvider, serviceProvider, adsComponentProvider, actionTracerProvider);
    }

    @Override
    public final Object get() {
        // Each value is cast to the type the loader expects in that position. Swapping two
        // providers in create still compiles but throws ClassCastException here, unless the two
        // types happen to match. mapProvider is cast to a raw Map, so the types of its entries are
        // not checked.
        return new AdInfoLoader((com.google.android.gms.internal.ads.y0) this.appSettingsProvider.get(), (ConfigEntry) this.configEntryProvider.get(), (Map) this.mapProvider.get(), (Context) this.contextProvider.get(), (zzgdc) this.serviceProvider.get(), (com.google.android.gms.internal.ads.go) this.adsComponentProvider.get(), (ActionTracer) this.actionTracerProvider.get());
    }
}
