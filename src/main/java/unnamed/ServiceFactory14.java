/*
 * Builds a SignalProcessor from ten injected providers. Each get call reads every provider again
 * and constructs a new processor, so any sharing of dependencies depends on those providers. The
 * config source comes from provide() on a ConfigSource4 cast, not from get(), so that provider
 * must be a ConfigSource4. All other values are cast to the type SignalProcessor expects.
 * Instances come only from create, since the constructor is private.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory14 implements Provider2 {

    /**
     * The fields are kept in the same order as the SignalProcessor constructor parameters, which
     * get relies on.
     */
    private final Provider4 configSourceProvider;
    private final Provider4 executorProvider;
    private final Provider4 adRequestFactoryProvider;
    private final Provider4 contextProvider;
    private final Provider4 listenerProvider;
    private final Provider4 adRequestDispatcherProvider;
    private final Provider4 qkProvider;
    private final Provider4 valueHolderProvider;
    private final Provider4 environmentProvider;
    private final Provider4 impressionReporterProvider;

    private ServiceFactory14(
            Provider4 configSourceProvider,
            Provider4 executorProvider,
            Provider4 adRequestFactoryProvider,
            Provider4 contextProvider,
            Provider4 listenerProvider,
            Provider4 adRequestDispatcherProvider,
            Provider4 qkProvider,
            Provider4 valueHolderProvider,
            Provider4 environmentProvider,
            Provider4 impressionReporterProvider
    ) {
        this.configSourceProvider = configSourceProvider;
        this.executorProvider = executorProvider;
        this.adRequestFactoryProvider = adRequestFactoryProvider;
        this.contextProvider = contextProvider;
        this.listenerProvider = listenerProvider;
        this.adRequestDispatcherProvider = adRequestDispatcherProvider;
        this.qkProvider = qkProvider;
        this.valueHolderProvider = valueHolderProvider;
        this.environmentProvider = environmentProvider;
        this.impressionReporterProvider = impressionReporterProvider;
    }

    /**
     * All parameters share the Provider4 type, so swapping two still compiles but fails with
     * ClassCastException in get.
     */
    public static ServiceFactory14 create(
            Provider4 configSourceProvider,
            Provider4 executorProvider,
            Provider4 adRequestFactoryProvider,
            Provider4 contextProvider,
            Provider4 listenerProvider,
            Provider4 adRequestDispatcherProvider,
            Provider4 qkProvider,
            Provider4 valueHolderProvider,
            Provider4 environmentProvider,
            Provider4 impressionReporterProvider
    ) {
        return new ServiceFactory14(
                configSourceProvider,
                executorProvider,
                adRequestFactoryProvider,
                contextProvider,
                listenerProvider,
                adRequestDispatcherProvider,
                qkProvider,
                valueHolderProvider,
                environmentProvider,
                impressionReporterProvider
        );
    }

    @Override
    public Object get() {
        // Uses provide() instead of get(), so a provider that is not a ConfigSource4 fails on this
        // cast.
        ConfigSource2 configSource = ((ConfigSource4) this.configSourceProvider).provide();
        Executor executor = (Executor) this.executorProvider.get();
        AdRequestFactory adRequestFactory = (AdRequestFactory) this.adRequestFactoryProvider.get();
        Context context = (Context) this.contextProvider.get();
        Listener listener = (Listener) this.listenerProvider.get();
        AdRequestDispatcher adRequestDispatcher = (AdRequestDispatcher) this.adRequestDispatcherProvider.get();
        com.google.android.gms.internal.ads.qk qkValue = (com.google.android.gms.internal.ads.qk) this.qkProvider.get();
        ValueHolder6 valueHolder6 = (ValueHolder6) this.valueHolderProvider.get();
        Environment2 environment2 = (Environment2) this.environmentProvider.get();
        ImpressionReporter impressionReporter = (ImpressionReporter) this.impressionReporterProvider.get();

        // Nothing is cached, so every get returns a distinct processor.
        return new SignalProcessor(
                configSource,
                executor,
                adRequestFactory,
                context,
                listener,
                adRequestDispatcher,
                qkValue,
                valueHolder6,
                environment2,
                impressionReporter
        );
    }
}
