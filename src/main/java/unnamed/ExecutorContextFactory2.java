/*
 * Each get() call builds a new dl object from three inputs: a context, an executor and a config.
 * Each input is fetched from its own provider at the moment of the call. Instances can only be
 * made through create(), because the constructor is private.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExecutorContextFactory2 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 configProvider;

    private ExecutorContextFactory2(Provider4 context, Provider4 executor, Provider4 gmaConfig) {
        this.contextProvider = context;
        this.executorProvider = executor;
        this.configProvider = gmaConfig;
    }

    public static ExecutorContextFactory2 create(Provider4 context, Provider4 executor, Provider4 gmaConfig) {
        return new ExecutorContextFactory2(context, executor, gmaConfig);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        // The providers are queried again on every call, and a provider that yields the wrong type
        // fails at these casts.
        return new com.google.android.gms.internal.ads.dl((Context) this.contextProvider.get(), (Executor) this.executorProvider.get(), (BaseConfigProvider) this.configProvider.get());
    }
}
