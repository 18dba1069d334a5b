/*
 * Factory that assembles a RequestProvider from nine injected providers. Each get call builds a
 * fresh RequestProvider, pulling one value from each provider at that moment. Four providers are
 * not read through Provider4.get: they are cast to concrete types and called directly (oe.zza,
 * StringFactory.get, ke.zza, KeyFactory.provide). The objects in those positions must therefore
 * have those types, or get throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ModuleFactory implements Provider2 {
    private final Provider4 loader;
    private final Provider4 versionInfo;
    private final Provider4 serviceProvider;
    private final Provider4 stringProvider;
    private final Provider4 contextProvider;
    private final Provider4 keyProvider;
    private final Provider4 signalProvider;
    private final Provider4 cacheProvider;
    private final Provider4 configProvider;

    private ModuleFactory(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45, Provider4 provider46, Provider4 provider47, Provider4 provider48, Provider4 provider49) {
        this.loader = provider4;
        this.versionInfo = provider42;
        this.serviceProvider = provider43;
        this.stringProvider = provider44;
        this.contextProvider = provider45;
        this.keyProvider = provider46;
        this.signalProvider = provider47;
        this.cacheProvider = provider48;
        this.configProvider = provider49;
    }

    /**
     * Argument order must match the field order. Swapping two providers still compiles, but the
     * mistake shows up only when get runs.
     */
    public static ModuleFactory create(Provider4 provider4, Provider4 provider42, Provider4 provider43, Provider4 provider44, Provider4 provider45, Provider4 provider46, Provider4 provider47, Provider4 provider48, Provider4 provider49) {
        return new ModuleFactory(provider4, provider42, provider43, provider44, provider45, provider46, provider47, provider48, provider49);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        RepositoryData repositoryData = (RepositoryData) this.loader.get();
        VersionInfoParcel versionInfoParcel = ((com.google.android.gms.internal.ads.oe) this.versionInfo).zza();
        StringFactory stringFactory = (StringFactory) this.serviceProvider;
        // Values reach RequestProvider in the same order as the fields, and each cast decides
        // which type that provider must yield.
        return new RequestProvider(repositoryData, versionInfoParcel, stringFactory.get(), (String) this.stringProvider.get(), ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza(), ((KeyFactory) this.keyProvider).provide(), (ConfigHolder5) this.signalProvider.get(), (Clock3) this.cacheProvider.get(), (RequestParams) this.configProvider.get());
    }
}
