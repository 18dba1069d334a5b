/*
 * Provider that builds a new PollingTask on every get(). It takes a PerAppIdSignalGenerator from
 * the first provider and a ScheduledExecutorService from the second, and reads the
 * POLLING_TASK_DELAY value from ServiceRegistry's third store.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class PollingTaskFactory implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private PollingTaskFactory(Provider4 firstProvider, Provider4 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static PollingTaskFactory create(Provider4 firstProvider, Provider4 secondProvider) {
        return new PollingTaskFactory(firstProvider, secondProvider);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        PerAppIdSignalGenerator perAppIdSignalGenerator = ((PerAppIdSignalGeneratorProvider) this.firstProvider).get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.secondProvider.get();
        ConfigKey configKey = ConfigKeys.POLLING_TASK_DELAY;
        // The config value is cast and unboxed, so a missing or non-Integer entry throws here
        // instead of falling back to a default.
        return new PollingTask(perAppIdSignalGenerator, ((Integer) ServiceRegistry.getThirdStore().getValue(configKey)).intValue(), scheduledExecutorService);
    }
}
