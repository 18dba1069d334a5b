/*
 * Builds a new SignalCollector on every get() from five injected providers. Two FileLoaders, an
 * ExecutorService and an ActionTracer are fetched at call time. The third provider is not queried
 * here; it is handed to ProviderConfig.AUTO and passed on.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class SignalCollectorProvider implements Provider2 {

    private final Provider4 firstProvider;

    private final Provider4 secondProvider;

    private final Provider4 thirdProvider;

    private final Provider4 executorProvider;

    private final Provider4 settingsProvider;

    private SignalCollectorProvider(Provider4 provider1, Provider4 provider2, Provider4 provider3,
        Provider4 provider4, Provider4 provider5) {
        this.firstProvider = provider1;
        this.secondProvider = provider2;
        this.thirdProvider = provider3;
        this.executorProvider = provider4;
        this.settingsProvider = provider5;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static SignalCollectorProvider create(Provider4 provider1, Provider4 provider2, Provider4 provider3,
        Provider4 provider4, Provider4 provider5) {
        return new SignalCollectorProvider(provider1, provider2, provider3, provider4, provider5);
    }

    @Override
    public final Object get() {
        // Providers are queried on each call, so every collector gets whatever they return at that
        // moment; the casts throw ClassCastException if a provider supplies another type.
        FileLoader fileLoader = (FileLoader) this.firstProvider.get();
        FileLoader fileLoader2 = (FileLoader) this.secondProvider.get();
        return new SignalCollector(fileLoader, fileLoader2, ProviderConfig.AUTO(this.thirdProvider),
            (ExecutorService) this.executorProvider.get(),
            (ActionTracer) this.settingsProvider.get());
    }
}
