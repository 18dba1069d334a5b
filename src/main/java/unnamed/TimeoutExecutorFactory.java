/*
 * Provider that builds a new PollingTask on each get call. It uses a request supplier, a scheduled
 * executor, and a timeout read from the config store under POLLING_TIMEOUT at that moment.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class TimeoutExecutorFactory implements Provider2 {
    private final Provider4 clientProvider;
    private final Provider4 executorProvider;

    private TimeoutExecutorFactory(Provider4 provider, Provider4 provider2) {
        this.clientProvider = provider;
        this.executorProvider = provider2;
    }

    public static TimeoutExecutorFactory create(Provider4 provider, Provider4 provider2) {
        return new TimeoutExecutorFactory(provider, provider2);
    }

    @Override
    public final Object get() {
        // The client provider is cast to ContextualFactory2 to use its typed get, so a provider of
        // any other type throws ClassCastException here.
        ResultSupplier requestService = ((ContextualFactory2) this.clientProvider).get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        ConfigKey configKey = ConfigKeys.POLLING_TIMEOUT;
        // The stored value is unboxed from Integer and widened to long, so a null entry throws
        // NullPointerException while unboxing.
        long intValue = ((Integer) ServiceRegistry.getThirdStore().get(configKey)).intValue();
        return new PollingTask(requestService, intValue, scheduledExecutorService);
    }
}
