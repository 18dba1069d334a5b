/*
 * Supplier that builds a new zzdtl from four injected providers on every get call. create only
 * stores the providers without checking them. get casts each one to a concrete provider type and
 * reads them in a fixed order, so a provider of the wrong type fails with ClassCastException only
 * when get runs, not at creation.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzdtl;

public final class ServiceFactory3 implements Supplier2{

    private final Provider2 contextProvider;
    private final Provider2 dataProvider;
    private final Provider2 settingsProvider;
    private final Provider2 signalProvider;

    private ServiceFactory3( Provider2 contextProvider, Provider2 dataProvider, Provider2 settingsProvider, Provider2 signalProvider) {
        this.contextProvider = contextProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
        this.signalProvider = signalProvider;
    }

    public static ServiceFactory3 create( Provider2 contextProvider, Provider2 dataProvider, Provider2 settingsProvider, Provider2 signalProvider) {
        return new ServiceFactory3(contextProvider, dataProvider, settingsProvider, signalProvider);
    }

    @Override
    public final Object get() {
        return new zzdtl(
                ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza(),
                ((DataProvider) this.dataProvider).getResult(),
                ((ConfigProvider) this.settingsProvider).get(),
                (SignalSet) this.signalProvider.get());
    }
}
