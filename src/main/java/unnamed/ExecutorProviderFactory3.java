/*
 * Dependency-injection factory: each get builds a new BindingElement from the AdSessionHolder and
 * Executor that its two providers supply. Instances come only from create.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory3 implements Provider2 {
    private final Provider4 wsProvider;
    private final Provider4 executorProvider;

    private ExecutorProviderFactory3(Provider4 provider4, Provider4 provider42) {
        this.wsProvider = provider4;
        this.executorProvider = provider42;
    }

    public static ExecutorProviderFactory3 create(Provider4 provider4, Provider4 provider42) {
        return new ExecutorProviderFactory3(provider4, provider42);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return new BindingElement((AdSessionHolder) this.wsProvider.get(), (Executor) this.executorProvider.get());
    }
}
