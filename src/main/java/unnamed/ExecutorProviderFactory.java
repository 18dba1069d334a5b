/*
 * Factory that builds a new BindingElement on every get call. It pulls an AdSessionHolder from the
 * first provider and an Executor from the second. Nothing is cached, so each call yields a fresh
 * element.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProviderFactory implements Provider2 {
    private final Provider4 workProvider;
    private final Provider4 executorProvider;

    private ExecutorProviderFactory(Provider4 workProvider, Provider4 executorProvider) {
        this.workProvider = workProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * The constructor is private, so instances come only from here.
     */
    public static ExecutorProviderFactory create(Provider4 workProvider, Provider4 executorProvider) {
        return new ExecutorProviderFactory(workProvider, executorProvider);
    }

    @Override
    public final Object get() {
        // A provider that returns any other type fails here with ClassCastException.
        AdSessionHolder sessionHolder = (AdSessionHolder) workProvider.get();
        Executor executor = (Executor) executorProvider.get();
        return new BindingElement(sessionHolder, executor);
    }
}
