/*
 * Assembles a ContextualTask from nine providers. get reads one value from each provider in
 * argument order and creates a new TaskOptions. It passes everything to the ContextualTask
 * constructor, so each call builds a new task, while whether its inputs are shared depends on the
 * providers. The private constructor leaves the static create method as the way to build an
 * instance.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzejw;

import java.util.concurrent.Executor;

public final class TmAssembler implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 parcelProvider;
    private final Provider4 configProvider;
    private final Provider4 executorProvider;
    private final Provider4 sessionHolderProvider;
    private final Provider4 requestFactoryProvider;

    private final Provider4 adComponentProvider;
    private final Provider4 environmentProvider;
    private final Provider4 listenerProvider;

    /**
     * The providers are only stored here, and nothing is resolved until get is called.
     */
    private TmAssembler(
        Provider4 contextProvider,
        Provider4 parcelProvider,
        Provider4 configProvider,
        Provider4 executorProvider,
        Provider4 sessionHolderProvider,
        Provider4 requestFactoryProvider,
        Provider4 unusedProvider,
        Provider4 adComponentProvider,
        Provider4 environmentProvider,
        Provider4 listenerProvider) {
        this.contextProvider = contextProvider;
        this.parcelProvider = parcelProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.sessionHolderProvider = sessionHolderProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.adComponentProvider = adComponentProvider;
        this.environmentProvider = environmentProvider;
        this.listenerProvider = listenerProvider;
    }

    public static TmAssembler create(
        Provider4 contextProvider,
        Provider4 parcelProvider,
        Provider4 configProvider,
        Provider4 executorProvider,
        Provider4 sessionHolderProvider,
        Provider4 requestFactoryProvider,
        Provider4 unusedProvider,
        Provider4 adComponentProvider,
        Provider4 environmentProvider,
        Provider4 listenerProvider) {
        return new TmAssembler(
            contextProvider,
            parcelProvider,
            configProvider,
            executorProvider,
            sessionHolderProvider,
            requestFactoryProvider,
            unusedProvider,
            adComponentProvider,
            environmentProvider,
            listenerProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) contextProvider.provide();
        // The parcel and config providers are not read through provide(). They are cast to
        // concrete provider classes and their own methods are called, so a provider of any other
        // class fails here with ClassCastException.
        VersionInfoParcel parcel = ((com.google.android.gms.internal.ads.oe) parcelProvider).zza();
        ConfigSource2 config = ((ConfigSource4) configProvider).provideConfig();
        Executor executor = (Executor) executorProvider.provide();
        AbstractSessionHolder sessionHolder = (AbstractSessionHolder) sessionHolderProvider.provide();
        AdRequestFactory adRequestFactory = (AdRequestFactory) requestFactoryProvider.provide();
        // TaskOptions comes from no provider, and a new default instance is made on every call.
        TaskOptions taskOptions = new TaskOptions();
        zzejw adComponent = (zzejw) adComponentProvider.provide();
        Environment2 environment2 = (Environment2) environmentProvider.provide();
        // The listener provider is read last, inside the argument list, after all the values
        // above.
        return new ContextualTask(
            context,
            parcel,
            config,
            executor,
            sessionHolder,
            adRequestFactory,
            taskOptions,
            adComponent,
            environment2,
            (Listener) listenerProvider.provide());
    }
}
