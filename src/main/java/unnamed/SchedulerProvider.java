/*
 * Builds a new DelayedTaskScheduler on each get() by pairing the ScheduledExecutorService from the
 * first provider passed to create with a CheckedValue from DefaultProvider.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider
implements Provider2 {
    private final Provider4 provider;

    private SchedulerProvider(Provider4 provider2, Provider4 provider3) {
        this.provider = provider2;
    }

    public static SchedulerProvider create(Provider4 provider2, Provider4 provider3) {
        return new SchedulerProvider(provider2, provider3);
    }

    @Override
    public final Object get() {
        // The cast requires that provider to supply a ScheduledExecutorService, or get() throws
        // ClassCastException.
        ScheduledExecutorService service = (ScheduledExecutorService) this.provider.get();
        CheckedValue checkedValue = DefaultProvider.getCheckedValue();
        return new DelayedTaskScheduler(service, checkedValue);
    }
}
