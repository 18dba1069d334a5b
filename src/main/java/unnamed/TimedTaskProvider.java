/*
 * Builds a new PollingTask on every get call. The task gets a signal collector, a scheduled
 * executor and a polling delay read from the service registry.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class TimedTaskProvider implements Provider2 {
    private final Provider4 collectorProvider;
    private final Provider4 executorProvider;

    private TimedTaskProvider(Provider4 provider, Provider4 provider2) {
        this.collectorProvider = provider;
        this.executorProvider = provider2;
    }

    public static TimedTaskProvider create(Provider4 provider, Provider4 provider2) {
        return new TimedTaskProvider(provider, provider2);
    }

    @Override
    public final Object get() {
        // collectorProvider must be a SignalCollectorProvider, or this cast throws.
        SignalCollector2 requestBuilderWrapper = ((SignalCollectorProvider) this.collectorProvider).get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        // The delay flag is read on each call, so a changed value affects only tasks built
        // afterwards.
        return new PollingTask(requestBuilderWrapper, ((Integer) ServiceRegistry.getThirdStore().getValue(Flags.pollingDelay)).intValue(), scheduledExecutorService);
    }
}
