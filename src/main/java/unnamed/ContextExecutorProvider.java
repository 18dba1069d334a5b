/*
 * Factory that builds a NetworkSignalCollector from two other providers, one supplying a Context
 * and one an ExecutorService.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class ContextExecutorProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;

    private ContextExecutorProvider(Provider4 contextProvider, Provider4 executorProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
    }

    public static ContextExecutorProvider create(Provider4 contextProvider, Provider4 executorProvider) {
        return new ContextExecutorProvider(contextProvider, executorProvider);
    }

    @Override
    public Object get() {
        // Each call fetches both values anew and creates a new collector. The casts throw
        // ClassCastException if a provider returns another type.
        return new NetworkSignalCollector((Context) this.contextProvider.get(), (ExecutorService) this.executorProvider.get());
    }
}
