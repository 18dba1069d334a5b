/*
 * Builds a new ServiceBundle on every get call from four injected providers: a deferred task, a
 * config made by a config factory, a Context and an error logger. Instances come only from create,
 * whose argument order matches the private constructor.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.ke;

public final class ServiceFactory13 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 logProvider;
    private final Provider4 instrumentationProvider;
    private final Provider4 configProvider;

    private ServiceFactory13(Provider4 instrumentationProvider, Provider4 configProvider, Provider4 contextProvider, Provider4 logProvider) {
        this.instrumentationProvider = instrumentationProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.logProvider = logProvider;
    }

    public static ServiceFactory13 create(Provider4 instrumentationProvider, Provider4 configProvider, Provider4 contextProvider, Provider4 logProvider) {
        return new ServiceFactory13(instrumentationProvider, configProvider, contextProvider, logProvider);
    }

    @Override // unnamed.Provider2
    public final ServiceBundle get() {
        DeferredTask2 task = (DeferredTask2) this.instrumentationProvider.get();
        // The config and context providers are cast to concrete types and called through create
        // and zza rather than get. Passing any other Provider4 implementation for them fails with
        // ClassCastException when get runs.
        ConfigSource2 config = ((ConfigSource4) this.configProvider).create();
        Context context = ((ke) this.contextProvider).zza();
        return new ServiceBundle(task, config, context, (ErrorLogger3) this.logProvider.get());
    }
}
