/*
 * Builds a new AppState2 on each get, taking its five constructor arguments from five providers in
 * a fixed order. The first provider must yield a LazyFutureChain, then a ResponseCache, an
 * Executor, a PolicyHelper and a Clock3. create keeps the argument order, so providers passed out
 * of order fail with ClassCastException only when get runs.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ProviderFactory20 implements Provider2 {
    private final Provider4 analyticsPayloadFactory;
    private final Provider4 apiClientLiteProvider;
    private final Provider4 persistentEventStoreProvider;
    private final Provider4 processStateProvider;
    private final Provider4 ubiConfigProvider;

    private ProviderFactory20(Provider4 analyticsPayloadFactory, Provider4 apiClientLiteProvider, Provider4 persistentEventStoreProvider, Provider4 processStateProvider, Provider4 ubiConfigProvider) {
        this.analyticsPayloadFactory = analyticsPayloadFactory;
        this.apiClientLiteProvider = apiClientLiteProvider;
        this.persistentEventStoreProvider = persistentEventStoreProvider;
        this.processStateProvider = processStateProvider;
        this.ubiConfigProvider = ubiConfigProvider;
    }

    public static ProviderFactory20 create(Provider4 analyticsPayloadFactory, Provider4 apiClientLiteProvider, Provider4 persistentEventStoreProvider, Provider4 processStateProvider, Provider4 ubiConfigProvider) {
        return new ProviderFactory20(analyticsPayloadFactory, apiClientLiteProvider, persistentEventStoreProvider, processStateProvider, ubiConfigProvider);
    }

    @Override
    public final Object get() {
        // All five providers are queried on every call, and a fresh AppState2 is built each time.
        LazyFutureChain lazyFutureChain = (LazyFutureChain) this.analyticsPayloadFactory.get();
        ResponseCache responseCache = (ResponseCache) this.apiClientLiteProvider.get();
        Executor executor = (Executor) this.persistentEventStoreProvider.get();
        PolicyHelper policyHelper = (PolicyHelper) this.processStateProvider.get();
        return new AppState2(lazyFutureChain, responseCache, executor, policyHelper, (Clock3) this.ubiConfigProvider.get());
    }
}
