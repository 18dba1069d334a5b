/*
 * Builds a ConfigBundle from five injected providers. create and the private constructor store
 * them, and get delegates to zzb. On each call, zzb takes one value from every provider and passes
 * them to the ConfigBundle constructor in a fixed order.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgdc;

import java.util.Map;

public final class BvaProvider implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 mapProvider;
    private final Provider4 sessionProvider;
    private final Provider4 settingsProvider;
    private final Provider4 storageProvider;

    /**
     * The argument order is session, config, storage, map, settings, so create callers must supply
     * providers in exactly that sequence.
     */
    private BvaProvider(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45) {
        this.sessionProvider = provider4;
        this.configProvider = provider42;
        this.storageProvider = provider43;
        this.mapProvider = provider44;
        this.settingsProvider = provider45;
    }

    public static BvaProvider create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45) {
        return new BvaProvider(provider4, provider42, provider43, provider44, provider45);
    }

    @Override
    public final Object get() {
        return zzb();
    }

    /**
     * Each provider result is cast to the type ConfigBundle expects, so a provider yielding
     * another type fails here with ClassCastException.
     */
    public final Object zzb() {
        com.google.android.gms.internal.ads.y0 y0Var = (com.google.android.gms.internal.ads.y0) this.sessionProvider.zzb();
        return new ConfigBundle(y0Var, (ConfigEntry) this.configProvider.zzb(), (zzgdc) this.storageProvider.zzb(), (Map) this.mapProvider.zzb(), (ActionTracer) this.settingsProvider.zzb());
    }
}
