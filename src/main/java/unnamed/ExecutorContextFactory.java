/*
 * Creates a new SignalSourceImpl on every get(), combining a freshly created signal dependency, a
 * scheduled executor from one provider and the result of zza() on the other provider.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorContextFactory implements Provider2 {
    
    private final Provider4 executorProvider;
    private final Provider4 contextProvider;
    
    /**
     * The first argument is not kept.
     */
    private ExecutorContextFactory(Provider4 provider, Provider4 executor, Provider4 context) {
        this.executorProvider = executor;
        this.contextProvider = context;
    }
    
    public static ExecutorContextFactory create(Provider4 unused, Provider4 executor, Provider4 context) {
        return new ExecutorContextFactory(unused, executor, context);
    }
    
    @Override
    public final SignalSourceImpl get() {
        // The context provider is cast to a concrete class and read through zza() rather than
        // get(), so a provider of another type throws ClassCastException.
        return new SignalSourceImpl(
                SignalDependencyProvider.create(),
                (ScheduledExecutorService) this.executorProvider.get(),
                ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza()
        );
    }
}
