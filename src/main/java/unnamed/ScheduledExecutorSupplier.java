/*
 * Provider that builds a new one-thread scheduled executor on every get call, using a
 * ThreadFactory taken from another provider. Instances come only from create, since the
 * constructor is private. get fetches the factory, calls SingletonHolder10.getInstance, wraps the
 * pool and checks the result is non-null before returning it.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public final class ScheduledExecutorSupplier implements Provider2 {
    private final Provider4 threadFactoryProvider;

    private ScheduledExecutorSupplier(Provider4 provider) {
        this.threadFactoryProvider = provider;
    }

    public static ScheduledExecutorSupplier create(Provider4 provider) {
        return new ScheduledExecutorSupplier(provider);
    }

    @Override
    public final Object get() {
        ThreadFactory threadFactory = (ThreadFactory) this.threadFactoryProvider.get();
        SingletonHolder10.getInstance();
        // The unconfigurable wrapper hides the pool's setters, so callers cannot cast it to change
        // its size. With a core size of 1, scheduled tasks run one at a time on a thread made by
        // the supplied factory.
        ScheduledExecutorService scheduledExecutorService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1,
                threadFactory));
        Preconditions4.checkNotNullReturn(scheduledExecutorService);
        return scheduledExecutorService;
    }
}
