/*
 * Provider factory whose get builds a new PollingTask each time. Each task gets a presenter
 * component, a scheduled executor and the polling interval read from the config registry at that
 * moment.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProviderFactory3 implements Provider2 {
    private final Provider4 firstProvider;
    private final Provider4 secondProvider;

    private SchedulerProviderFactory3(Provider4 provider, Provider4 provider2) {
        this.firstProvider = provider;
        this.secondProvider = provider2;
    }

    @Override
    public final Object get() {
        // The first provider is cast to PresenterFactory, so any other provider type fails with
        // ClassCastException on the first get.
        PresenterComponent presenterComponent2 = ((PresenterFactory) this.firstProvider).get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.secondProvider.get();
        // The interval is read on every get, so a change in the registry affects only tasks built
        // afterwards.
        return new PollingTask(presenterComponent2, ((Integer) ConfigRegistry.getInstance().get(ConfigKeys.POLLING_INTERVAL)).intValue(), scheduledExecutorService);
    }

    public static SchedulerProviderFactory3 create(Provider4 provider, Provider4 provider2) {
        return new SchedulerProviderFactory3(provider, provider2);
    }
}
