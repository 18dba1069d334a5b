/*
 * Provider that builds a PollingTask around one of two tasks chosen by tags: the alternate
 * DeferredTask2 when tags contains "54", otherwise the primary VersionInfoTask. Each get call asks
 * all four providers, including the unused one, and reads the timeout from ServiceRegistry's third
 * store under ConfigKeys.signalTaskTimeout.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class SignalProviderFactory implements Provider2 {
    private final Provider4 primaryProvider;
    private final Provider4 alternateProvider;
    private final Provider4 tagsProvider;
    private final Provider4 executorProvider;

    private SignalProviderFactory(Provider4 primaryProvider, Provider4 alternateProvider, Provider4 tagsProvider, Provider4 executorProvider) {
        this.primaryProvider = primaryProvider;
        this.alternateProvider = alternateProvider;
        this.tagsProvider = tagsProvider;
        this.executorProvider = executorProvider;
    }

    public static SignalProviderFactory create(Provider4 primaryProvider, Provider4 alternateProvider, Provider4 tagsProvider, Provider4 executorProvider) {
        return new SignalProviderFactory(primaryProvider, alternateProvider, tagsProvider, executorProvider);
    }

    @Override
    public final Object get() {
        PollingTask task;
        // primaryProvider must be a ParcelFactory, and the stored timeout an Integer, or these
        // casts throw ClassCastException.
        VersionInfoTask primary = ((ParcelFactory) this.primaryProvider).get();
        DeferredTask2 alternate = (DeferredTask2) this.alternateProvider.get();
        List tags = (List) this.tagsProvider.get();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
        if (tags.contains("54")) {
            ConfigKey timeoutKey;
            timeoutKey = ConfigKeys.signalTaskTimeout;
            // The Integer is widened to long; both branches read the same key, so only the wrapped
            // task differs.
            long timeout = (long) ((Integer) ServiceRegistry.getThirdStore().get(timeoutKey)).intValue();
            task = new PollingTask(alternate, timeout, executor);
        } else {
            ConfigKey timeoutKey;
            timeoutKey = ConfigKeys.signalTaskTimeout;
            long timeout = (long) ((Integer) ServiceRegistry.getThirdStore().get(timeoutKey)).intValue();
            task = new PollingTask(primary, timeout, executor);
        }

        return task;
    }
}
