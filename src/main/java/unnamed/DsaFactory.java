/*
 * A provider that builds a new AdInfoProvider on every get() from five injected Provider4
 * dependencies. The constructor is private, so instances come only from create. The dependencies
 * are not held after construction; they are fetched again on each get(), so each call sees
 * whatever those providers hand out at that moment.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class DsaFactory implements Provider2 {
    private final Provider4 goProvider;
    private final Provider4 sourceProvider;
    private final Provider4 configProvider;
    private final Provider4 executorProvider;
    private final Provider4 tracerProvider;

    private DsaFactory(
            Provider4 goProvider,
            Provider4 sourceProvider,
            Provider4 configProvider,
            Provider4 executorProvider,
            Provider4 tracerProvider) {
        this.goProvider = goProvider;
        this.sourceProvider = sourceProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.tracerProvider = tracerProvider;
    }

    public static DsaFactory create(
            Provider4 goProvider,
            Provider4 sourceProvider,
            Provider4 configProvider,
            Provider4 executorProvider,
            Provider4 tracerProvider) {
        return new DsaFactory(
                goProvider,
                sourceProvider,
                configProvider,
                executorProvider,
                tracerProvider);
    }

    @Override
    public final Object get() {
        // The casts fix what each provider must supply; a provider returning another type fails
        // here with a ClassCastException.
        return new AdInfoProvider(
                (com.google.android.gms.internal.ads.go) goProvider.get(),
                (AdInfoSource) sourceProvider.get(),
                (AdInfoConfig) configProvider.get(),
                (ExecutorService) executorProvider.get(),
                (ActionTracer) tracerProvider.get());
    }
}
