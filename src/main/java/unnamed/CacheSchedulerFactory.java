/*
 * Builds a new PollingTask on each get call from three inputs: the CacheConfig2 from the first
 * provider, the ScheduledExecutorService from the second provider, and the polling interval read
 * from the third store of ServiceRegistry.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class CacheSchedulerFactory implements Provider2 {
    private final Provider4 dependencyProvider;
    private final Provider4 executorProvider;

    private CacheSchedulerFactory(Provider4 dependencyProvider, Provider4 executorProvider) {
        this.dependencyProvider = dependencyProvider;
        this.executorProvider = executorProvider;
    }

    public static CacheSchedulerFactory create(Provider4 dependencyProvider, Provider4 executorProvider) {
        return new CacheSchedulerFactory(dependencyProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // The first provider must be a DeviceInfoProvider2, or this cast throws
        // ClassCastException.
        CacheConfig2 cacheConfig = ((DeviceInfoProvider2) this.dependencyProvider).get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        ConfigFlag intervalFlag = ConfigKeys.POLLING_INTERVAL;
        // The stored value must be an Integer, and unboxing fails if it is null.
        int intValue = ((Integer) ServiceRegistry.getThirdStore().getValue(intervalFlag)).intValue();
        // The int widens to a long unchanged, so 30 becomes 30L.
        long interval = intValue;
        return new PollingTask(cacheConfig, interval, scheduledExecutorService);
    }
}
