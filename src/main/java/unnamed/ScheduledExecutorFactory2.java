/*
 * Provider whose get() builds a new PollingTask from the default time source, an executor from its
 * provider, and an interval read from the service registry.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorFactory2 implements Provider2 {
    private final Provider4 executorProvider;

    /**
     * The first provider is accepted but not stored.
     */
    private ScheduledExecutorFactory2(Provider4 unusedProvider, Provider4 executorProvider) {
        this.executorProvider = executorProvider;
    }

    public static ScheduledExecutorFactory2 create(Provider4 unusedProvider, Provider4 executorProvider) {
        return new ScheduledExecutorFactory2(unusedProvider, executorProvider);
    }

    @Override
    public final Object get() {
        TimeSource timeSource = TimeSources.getDefault();
        ScheduledExecutorService service = (ScheduledExecutorService) this.executorProvider.get();
        // Read on every get(), so a registry change affects only tasks built afterwards. The value
        // must be an Integer, or the cast throws ClassCastException.
        long interval = ((Integer) ServiceRegistry.getInstance().getValue(ConfigKeys.scheduledTaskInterval)).intValue();
        return new PollingTask(timeSource, interval, service);
    }
}
