/*
 * Provider that builds a new PollingTask on each get() call. It combines a DeferredTask and a
 * ScheduledExecutorService, each fetched fresh from its provider, with a timeout read from
 * configuration.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledRequestFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;

    private ScheduledRequestFactory(Provider4 provider4, Provider4 provider42) {
        this.contextProvider = provider4;
        this.executorProvider = provider42;
    }

    public static ScheduledRequestFactory create(Provider4 provider4, Provider4 provider42) {
        return new ScheduledRequestFactory(provider4, provider42);
    }

    @Override
    public final Object get() {
        DeferredTask deferredTask = (DeferredTask) this.contextProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        ConfigKey configKey = ConfigKeys.deferredTaskTimeoutMs;
        // The deferredTaskTimeoutMs value must be stored as an Integer; it is unboxed and widened
        // to long, so a stored 5000 becomes 5000L.
        return new PollingTask(deferredTask, (long) ((Integer) ServiceRegistry.getThirdStore().getValue(configKey)).intValue(), scheduledExecutorService);
    }
}
