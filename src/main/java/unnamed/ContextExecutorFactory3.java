package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ContextExecutorFactory3 implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;
    private final Provider4 configProvider;

    private ContextExecutorFactory3(Provider4 contextProvider, Provider4 executorProvider, Provider4 configProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
    }

    public static ContextExecutorFactory3 create(Provider4 contextProvider, Provider4 executorProvider, Provider4 configProvider) {
        return new ContextExecutorFactory3(contextProvider, executorProvider, configProvider);
    }

    @Override
    public final Object get() {
        // Each provider is read again on every call and its result cast to the constructor's type,
        // so a provider that returns the wrong type fails here with ClassCastException.
        return new AdLoaderAdapter((Context) this.contextProvider.get(), (Executor) this.executorProvider.get(), (BaseConfigProvider) this.configProvider.get());
    }
}
