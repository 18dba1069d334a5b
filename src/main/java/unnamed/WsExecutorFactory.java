/*
 * Each get() call builds a new BindingElement from the current values of two providers. The first
 * value is cast to AdSessionHolder and the second to Executor, so a provider that returns another
 * type fails with a ClassCastException.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class WsExecutorFactory implements Provider2 {
    private final Provider4 wsProvider;
    private final Provider4 executorProvider;

    private WsExecutorFactory(Provider4 wsProvider, Provider4 executorProvider) {
        this.wsProvider = wsProvider;
        this.executorProvider = executorProvider;
    }

    public static WsExecutorFactory create(Provider4 wsProvider, Provider4 executorProvider) {
        return new WsExecutorFactory(wsProvider, executorProvider);
    }

    @Override
    public final Object get() {
        return new BindingElement((AdSessionHolder)this.wsProvider.get(), (Executor)this.executorProvider.get());
    }
}
