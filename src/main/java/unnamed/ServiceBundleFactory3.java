/*
 * Builds a ServiceBundle2 on each get. The value, timeout and scheduler providers are wrapped with
 * BindingProvider.lazy. The executor is fetched right away and cast to ExecutorService.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ServiceBundleFactory3 implements Provider2 {
    private final Provider4 schedulerProvider;
    private final Provider4 valueProvider;
    private final Provider4 timeoutProvider;
    private final Provider4 executorProvider;

    /**
     * Fields are assigned by position rather than by parameter name. The fourth argument becomes
     * schedulerProvider, and create keeps this same order.
     */
    private ServiceBundleFactory3(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4) {
        this.valueProvider = provider;
        this.timeoutProvider = provider2;
        this.executorProvider = provider3;
        this.schedulerProvider = provider4;
    }

    public static ServiceBundleFactory3 create(Provider4 provider, Provider4 provider2, Provider4 provider3, Provider4 provider4) {
        return new ServiceBundleFactory3(provider, provider2, provider3, provider4);
    }

    @Override
    public final Object get() {
        return new ServiceBundle2(BindingProvider.lazy(this.valueProvider), BindingProvider.lazy(this.timeoutProvider), (ExecutorService) this.executorProvider.get(), BindingProvider.lazy(this.schedulerProvider));
    }
}
