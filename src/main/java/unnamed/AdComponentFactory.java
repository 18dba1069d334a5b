/*
 * Assembles an AdComponent from nine injected providers each time get is called. create and the
 * constructor only store the providers, so nothing is resolved until get runs. get pulls every
 * dependency afresh, casts each one to the type AdComponent expects and passes them on in a fixed
 * order. Config and version info are read through provider-specific calls instead of get, and
 * PlaybackSettings is always created new rather than injected.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzejw;

import java.util.concurrent.Executor;

public final class AdComponentFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 adRequestFactoryProvider;
    private final Provider4 signalsProvider;
    private final Provider4 configProvider;
    private final Provider4 environmentProvider;
    private final Provider4 listenerProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 adsDependencyProvider;

    /**
     * The arguments arrive in a different order from the fields. Callers must pass them in exactly
     * this order, because a provider in the wrong slot only fails later, inside get, with a
     * ClassCastException.
     */
    private AdComponentFactory(Provider4 signalsProv, Provider4 contextProv, Provider4 executorProv, Provider4 adRequestFactoryProv, Provider4 configProv, Provider4 versionInfoProv, Provider4 unused, Provider4 adsDependencyProv, Provider4 environmentProv, Provider4 listenerProv) {
        this.signalsProvider = signalsProv;
        this.contextProvider = contextProv;
        this.executorProvider = executorProv;
        this.adRequestFactoryProvider = adRequestFactoryProv;
        this.configProvider = configProv;
        this.versionInfoProvider = versionInfoProv;
        this.adsDependencyProvider = adsDependencyProv;
        this.environmentProvider = environmentProv;
        this.listenerProvider = listenerProv;
    }

    public static AdComponentFactory create(Provider4 signalsProv, Provider4 contextProv, Provider4 executorProv, Provider4 adRequestFactoryProv, Provider4 configProv, Provider4 versionInfoProv, Provider4 unused, Provider4 adsDependencyProv, Provider4 environmentProv, Provider4 listenerProv) {
        return new AdComponentFactory(signalsProv, contextProv, executorProv, adRequestFactoryProv, configProv, versionInfoProv, unused, adsDependencyProv, environmentProv, listenerProv);
    }

    @Override
    public final Object get() {
        SignalsResult signals = (SignalsResult) this.signalsProvider.get();
        Context context = (Context) this.contextProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        AdRequestFactory adRequestFactory = (AdRequestFactory) this.adRequestFactoryProvider.get();
        // These two providers are cast to concrete provider types and queried directly. Passing
        // any other Provider4 implementation in these slots fails with a ClassCastException.
        ConfigSource2 configSource2 = ((ConfigSource4) this.configProvider).getConfig();
        VersionInfoParcel versionInfo = ((com.google.android.gms.internal.ads.oe) this.versionInfoProvider).zza();
        PlaybackSettings playbackSettings = new PlaybackSettings();
        zzejw adsDependency = (zzejw) this.adsDependencyProvider.get();
        Environment2 environment = (Environment2) this.environmentProvider.get();
        Listener listener = (Listener) this.listenerProvider.get();
        return new AdComponent(signals, context, executor, adRequestFactory, configSource2, versionInfo, playbackSettings, adsDependency, environment, listener);
    }
}
