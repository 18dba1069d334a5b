/*
 * Provider that builds a new PollingTask on each get, from a DeferredTask2 out of the first
 * provider, a ScheduledExecutorService out of the second and a timeout taken from the registry.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProviderFactory2 implements Provider2 {
    private final Provider4 sessionProvider;
    private final Provider4 executorProvider;

    private SchedulerProviderFactory2(Provider4 provider, Provider4 provider2) {
        this.sessionProvider = provider;
        this.executorProvider = provider2;
    }

    public static SchedulerProviderFactory2 create(Provider4 provider, Provider4 provider2) {
        return new SchedulerProviderFactory2(provider, provider2);
    }

    @Override
    public final Object get() {
        DeferredTask2 deferredTask2 = (DeferredTask2) this.sessionProvider.get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
        // The timeout is stored as an Integer and widened to long; if getValue returned null,
        // unboxing would throw NullPointerException.
        int intValue = ((Integer) ServiceRegistry.getThirdStore().getValue(ConfigKeys.timeoutKey)).intValue();
        return new PollingTask(deferredTask2, (long) intValue, executor);
    }
}
