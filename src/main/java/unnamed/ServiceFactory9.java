/*
 * Builds a new ServiceBundle3 on every get() call, pulling seven values from injected providers
 * and two from static sources. Each call queries the providers again, so the bundle reflects
 * whatever they return at that moment; nothing is cached here.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ServiceFactory9 implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 sessionProvider;
    private final Provider4 settingsProvider;
    private final Provider4 contentProvider;
    private final Provider4 environmentProvider;
    private final Provider4 versionProvider;
    private final Provider4 contextProvider;

    /**
     * Fields map by position: 1 config, 3 session, 4 settings, 5 content, 6 environment, 7
     * version, 8 context.
     */
    private ServiceFactory9(Provider4 provider1, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8, Provider4 provider9) {
        this.configProvider = provider1;
        this.sessionProvider = provider3;
        this.settingsProvider = provider4;
        this.contentProvider = provider5;
        this.environmentProvider = provider6;
        this.versionProvider = provider7;
        this.contextProvider = provider8;
    }

    public static ServiceFactory9 create(Provider4 provider1, Provider4 provider2, Provider4 provider3, Provider4 provider4, Provider4 provider5, Provider4 provider6, Provider4 provider7, Provider4 provider8, Provider4 provider9) {
        return new ServiceFactory9(provider1, provider2, provider3, provider4, provider5, provider6, provider7, provider8, provider9);
    }

    @Override
    public final Object get() {
        AppConfig2 config = (AppConfig2) this.configProvider.get();
        // The executor, and the config info below, come from static calls rather than from
        // injected providers.
        TaskExecutor executor = DefaultProvider.getCheckedValue();
        // The provider itself is cast, not its result, so position 3 must be a CompositeFactory2
        // or this throws ClassCastException; the same holds for position 7 and oe below.
        AdRequestData requestData = ((CompositeFactory2) this.sessionProvider).get();
        FuturePool futurePool = (FuturePool) this.settingsProvider.get();
        ValueHolder6 valueHolder = (ValueHolder6) this.contentProvider.get();
        Environment2 environment = (Environment2) this.environmentProvider.get();
        VersionInfoParcel versionInfo = ((com.google.android.gms.internal.ads.oe) this.versionProvider).zza();
        Context context = (Context) this.contextProvider.get();
        ConfigInfo configInfo = ConfigFactory.provide();
        return new ServiceBundle3(config, executor, requestData, futurePool, valueHolder, environment, versionInfo, context, configInfo);
    }
}
