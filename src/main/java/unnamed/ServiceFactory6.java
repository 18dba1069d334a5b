/*
 * Provider that creates a new DefaultAdOfflineManager on every get, wiring a ConfigStore, an
 * ExecutorService and an ActionTracer taken from its three providers.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceFactory6 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 executorProvider;
    private final Provider4 thirdProvider;

    private ServiceFactory6(Provider4 firstProvider, Provider4 executorProvider, Provider4 thirdProvider) {
        this.firstProvider = firstProvider;
        this.executorProvider = executorProvider;
        this.thirdProvider = thirdProvider;
    }

    public static ServiceFactory6 create(Provider4 firstProvider, Provider4 executorProvider, Provider4 thirdProvider) {
        return new ServiceFactory6(firstProvider, executorProvider, thirdProvider);
    }

    @Override
    public final Object get() {
        // Each provider is queried again on every call, and the casts throw ClassCastException if
        // a provider yields a different type.
        return new DefaultAdOfflineManager((ConfigStore) firstProvider.get(), (ExecutorService) executorProvider.get(), (ActionTracer) thirdProvider.get());
    }
}
