/*
 * Provider that builds a new PollingTask on each get. It combines the requester from the source
 * provider, a scheduled executor from the second provider and the polling interval read from the
 * shared config store. Because the interval is read on every call, later tasks pick up config
 * changes.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledTaskFactory2 implements Provider2 {
    private final Provider4 sourceProvider;
    private final Provider4 executorProvider;

    private ScheduledTaskFactory2(Provider4 taskSource, Provider4 schedulerProvider) {
        this.sourceProvider = taskSource;
        this.executorProvider = schedulerProvider;
    }

    public static ScheduledTaskFactory2 create(Provider4 taskSource, Provider4 schedulerProvider) {
        return new ScheduledTaskFactory2(taskSource, schedulerProvider);
    }

    @Override
    public final Object get() {
        // The source provider must really be a CombinedTaskFactory, or the cast throws
        // ClassCastException.
        RequesterTypeProvider requester = ((CombinedTaskFactory) this.sourceProvider).get();
        ScheduledExecutorService scheduler = (ScheduledExecutorService) this.executorProvider.get();
        ConfigKey config = ConfigKeys.pollingInterval;
        // The stored value must be an Integer; it is widened to long, so 30 becomes 30L.
        long interval = (long) ((Integer) ServiceRegistry.getConfigStore().getValue(config)).intValue();
        return new PollingTask(requester, interval, scheduler);
    }
}
