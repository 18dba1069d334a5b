/*
 * Provider that builds a new AdSignalsTask on each get. It takes ten of its eleven constructor
 * providers, plus an od made fresh by OdFactory for every call. create is the only way to build it
 * and passes its arguments straight to the private constructor. Some providers are not read
 * through get but cast to a concrete type and called directly, so whoever wires this class must
 * supply those types.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.ke;
import com.google.android.gms.internal.ads.od;
import com.google.android.gms.internal.ads.oe;
import com.google.android.gms.internal.ads.qk;
import com.google.android.gms.internal.ads.zzejw;

import java.util.concurrent.Executor;

public final class ServiceFactory12 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 requestParamsProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 configProvider;
    private final Provider4 qkProvider;
    private final Provider4 dispatcherProvider;
    private final Provider4 listenerProvider;
    private final Provider4 zzejwProvider;
    private final Provider4 storageProvider;

    /**
     * The sixth parameter, ignore, is accepted but never stored or read, so callers still supply
     * all eleven in this order.
     */
    private ServiceFactory12(Provider4 contextProvider, Provider4 executorProvider, Provider4 requestParamsProvider,
            Provider4 versionInfoProvider, Provider4 configProvider, Provider4 ignore,
            Provider4 qkProvider, Provider4 dispatcherProvider, Provider4 listenerProvider,
            Provider4 zzejwProvider, Provider4 storageProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.requestParamsProvider = requestParamsProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.configProvider = configProvider;
        this.qkProvider = qkProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.listenerProvider = listenerProvider;
        this.zzejwProvider = zzejwProvider;
        this.storageProvider = storageProvider;
    }

    public static ServiceFactory12 create(Provider4 contextProvider, Provider4 executorProvider,
            Provider4 requestParamsProvider, Provider4 versionInfoProvider, Provider4 configProvider, Provider4 ignore,
            Provider4 qkProvider, Provider4 dispatcherProvider, Provider4 listenerProvider,
            Provider4 zzejwProvider, Provider4 storageProvider) {
        return new ServiceFactory12(contextProvider, executorProvider, requestParamsProvider, versionInfoProvider,
                configProvider, ignore, qkProvider, dispatcherProvider, listenerProvider, zzejwProvider,
                storageProvider);
    }

    @Override
    public final Object get() {
        // Requires a ke instance and reads it through zza, not get; any other Provider4 type
        // throws ClassCastException.
        Context context = ((ke) this.contextProvider).zza();
        Executor executor = (Executor) this.executorProvider.get();
        RequestParams requestParams = (RequestParams) this.requestParamsProvider.get();
        // Also read directly, and requires an oe instance.
        VersionInfoParcel versionInfoParcel = ((oe) this.versionInfoProvider).zza();
        // Requires a ProviderFactory27 and uses its provide result as the clock.
        ClockProvider elapsedRealtimeClock = ((ProviderFactory27) this.configProvider).provide();
        // Created on each call instead of coming from a provider, so no two tasks share it.
        od odInstance = OdFactory.newOd();
        // Whether the gets on these providers return shared or new objects depends on the
        // providers themselves.
        qk qkInstance = (qk) this.qkProvider.get();
        AdRequestDispatcher dispatcher = (AdRequestDispatcher) this.dispatcherProvider.get();
        Listener listener = (Listener) this.listenerProvider.get();
        zzejw zzejwInstance = (zzejw) this.zzejwProvider.get();
        StorageProvider encryptionProvider = (StorageProvider) this.storageProvider.get();
        // Argument order must match the AdSignalsTask constructor; the types alone do not catch a
        // swap of the two Executor-free provider values that share a type.
        return new AdSignalsTask(context, executor, requestParams, versionInfoParcel, elapsedRealtimeClock,
                odInstance, qkInstance, dispatcher, listener, zzejwInstance, encryptionProvider);
    }
}
