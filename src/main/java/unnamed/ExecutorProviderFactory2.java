/*
 * A provider that, on each get(), builds a new BindingElement from two inputs: the Config2
 * supplied by the first wrapped provider and the executor from DefaultProvider.getCheckedValue().
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory2 implements Provider2 {
    private final Provider4 provider;

    private ExecutorProviderFactory2(Provider4 provider, Provider4 provider2) {
        this.provider = provider;
    }

    public static ExecutorProviderFactory2 create(Provider4 provider, Provider4 provider2) {
        return new ExecutorProviderFactory2(provider, provider2);
    }

    /**
     * get() calls this helper, which pairs the given config and executor with no checks of its
     * own.
     */
    public static BindingElement createExecutorTask(Config2 config2, Executor executor) {
        return new BindingElement(config2, executor);
    }

    @Override // unnamed.Provider2
    public final Object get() {
        return createExecutorTask((Config2) this.provider.get(), DefaultProvider.getCheckedValue());
    }
}
