/*
 * Assembles a com.google.android.gms.internal.ads.im from a TaskExecutor, a
 * ScheduledExecutorService and a ResultSource. The executor comes from the static DefaultProvider,
 * and the other two come from the held providers.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledFactory implements Provider2 {
    private final Provider4 executorFutureListenerExecutorProvider;
    private final Provider4 scheduledExecutorServiceProvider;

    private ScheduledFactory(Provider4 ignoredProvider, Provider4 scheduledExecutorServiceProvider, Provider4 executorFutureListenerExecutorProvider) {
        this.scheduledExecutorServiceProvider = scheduledExecutorServiceProvider;
        this.executorFutureListenerExecutorProvider = executorFutureListenerExecutorProvider;
    }

    public static ScheduledFactory create(Provider4 ignoredProvider, Provider4 scheduledExecutorServiceProvider, Provider4 executorFutureListenerExecutorProvider) {
        return new ScheduledFactory(ignoredProvider, scheduledExecutorServiceProvider, executorFutureListenerExecutorProvider);
    }

    @Override
    public final Object get() {
        TaskExecutor unwrappedExecutor = DefaultProvider.getCheckedValue();
        ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.scheduledExecutorServiceProvider.get();
        // The third provider must really be a Provider3, whose get yields a ResultSource;
        // otherwise this cast throws ClassCastException.
        Provider3 provider = (Provider3) this.executorFutureListenerExecutorProvider;
        ResultSource adFactoryMap = provider.get();
        return new com.google.android.gms.internal.ads.im(unwrappedExecutor, scheduledExecutor, adFactoryMap);
    }
}
