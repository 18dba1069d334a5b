/*
 * Provider that builds a new PollingTask on each get, from the signals object of the first
 * provider, the scheduled executor of the second and the pollingTaskMillis interval.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SignalServiceFactory implements Provider2 {
    private final Provider4 executorProvider;
    private final Provider4 contextProvider;

    private SignalServiceFactory(Provider4 contextProvider, Provider4 executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    public static SignalServiceFactory create(Provider4 contextProvider, Provider4 executorProvider) {
        return new SignalServiceFactory(contextProvider, executorProvider);
    }

    @Override
    public final Object get() {
        HardwareAccelerationSignals signals = ((SignalSource2) this.contextProvider).get();
        ScheduledExecutorService service = (ScheduledExecutorService) this.executorProvider.get();
        ConfigKey configKey = ConfigKeys.pollingTaskMillis;
        // Read as Integer and widened to long on every call, so a config change applies to tasks
        // built afterwards.
        long longValue = ((Integer) ServiceRegistry.getThirdStore().get(configKey)).intValue();
        return new PollingTask(signals, longValue, service);
    }
}
