/*
 * On each get, builds a new PollingTask from a session record, a scheduled executor and a polling
 * interval read from the third config store.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledProviderFactory implements Provider2 {
    private final Provider4 sessionProvider;
    private final Provider4 executorProvider;

    private ScheduledProviderFactory(Provider4 provider4, Provider4 provider42) {
        this.sessionProvider = provider4;
        this.executorProvider = provider42;
    }

    public static ScheduledProviderFactory create(Provider4 provider4, Provider4 provider42) {
        return new ScheduledProviderFactory(provider4, provider42);
    }

    @Override // Provider4
    public final Object get() {
        // The session provider must be an EventSessionProvider; it is cast so its typed get
        // returns a SessionRecord directly.
        SessionRecord session = ((EventSessionProvider) this.sessionProvider).get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        // Stored as an Integer and widened to long; unboxing throws NullPointerException if the
        // store returns null for this key.
        long interval = ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.POLLING_INTERVAL)).intValue();

        return new PollingTask(session, interval, scheduledExecutorService);
    }
}
