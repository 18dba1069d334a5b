/*
 * Assembles a SignalCompletionNotifier from injected providers, building a new instance on every
 * get() call. Each dependency is resolved inside get() rather than at construction, so the factory
 * stores only providers and each value is whatever its provider returns at that moment. The static
 * create() is the only way to obtain a factory, since the constructor is private.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class AdsServiceFactory3 implements Provider2 {

    /**
     * Fields are declared in the same order their values are passed to the notifier, whose
     * constructor is positional.
     */
    private final Provider4 executorProvider;
    private final Provider4 contextProvider;
    private final Provider4 weakReferenceProvider;
    private final Provider4 configProvider;
    private final Provider4 scheduledExecutorProvider;
    private final Provider4 requestProvider;
    private final Provider4 versionInfoProvider;
    private final Provider4 signalProvider;
    private final Provider4 clientProvider;

    @Override
    public final Object get() {
        // Five providers go through the plain get() with a cast on the result. Context, weak
        // reference and version info are read through zza() on concrete provider types, and the
        // signal set through get() on SetProviderFactory4.
        Executor executor = (Executor) this.executorProvider.get();
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        WeakReference reference = ((com.google.android.gms.internal.ads.le) this.weakReferenceProvider).zza();
        // The fourth argument is not read from any stored provider; it comes from
        // DefaultProvider.getCheckedValue() at call time.
        return new SignalCompletionNotifier(
                executor,
                context,
                reference,
                DefaultProvider.getCheckedValue(),
                (CompositeConfig) this.configProvider.get(),
                (ScheduledExecutorService) this.scheduledExecutorProvider.get(),
                (NamedConfig) this.requestProvider.get(),
                (VersionInfoParcel) ((com.google.android.gms.internal.ads.oe) this.versionInfoProvider).zza(),
                ((SetProviderFactory4) this.signalProvider).get(),
                (AdConfig4) this.clientProvider.get()
        );
    }

    /**
     * The fourth provider is accepted but not stored, and the config field is taken from the fifth
     * parameter.
     */
    private AdsServiceFactory3(
            Provider4 executorProvider,
            Provider4 contextProvider,
            Provider4 weakReferenceProvider,
            Provider4 unused,
            Provider4 configProvider2,
            Provider4 scheduledExecutorProvider,
            Provider4 requestProvider,
            Provider4 versionInfoProvider,
            Provider4 signalProvider,
            Provider4 clientProvider
    ) {
        this.executorProvider = executorProvider;
        this.contextProvider = contextProvider;
        this.weakReferenceProvider = weakReferenceProvider;
        this.configProvider = configProvider2;
        this.scheduledExecutorProvider = scheduledExecutorProvider;
        this.requestProvider = requestProvider;
        this.versionInfoProvider = versionInfoProvider;
        this.signalProvider = signalProvider;
        this.clientProvider = clientProvider;
    }

    public static AdsServiceFactory3 create(Provider4 executorProvider,
                                           Provider4 contextProvider,
                                           Provider4 weakReferenceProvider,
                                           Provider4 unused,
                                           Provider4 configProvider2,
                                           Provider4 scheduledExecutorProvider,
                                           Provider4 requestProvider,
                                           Provider4 versionInfoProvider,
                                           Provider4 signalProvider,
                                           Provider4 clientProvider) {
        return new AdsServiceFactory3(executorProvider, contextProvider, weakReferenceProvider, unused, configProvider2, scheduledExecutorProvider, requestProvider, versionInfoProvider, signalProvider, clientProvider);
    }
}
