/*
 * Builds a new DownloadManagerImpl on each get from a context, a component factory and an
 * executor. Each of the three is pulled from its own provider at call time, so nothing is shared
 * between calls by this factory itself.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class DownloadManagerFactory implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 configProvider;
    private final Provider4 executorProvider;

    private DownloadManagerFactory(Provider4 contextProvider, Provider4 configProvider, Provider4 executorProvider) {
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    public static DownloadManagerFactory create(Provider4 contextProvider, Provider4 configProvider, Provider4 executorProvider) {
        return new DownloadManagerFactory(contextProvider, configProvider, executorProvider);
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // The provider named for configuration must yield a ComponentFactory4; any other type
        // fails the cast when get runs, not when the factory is created.
        ComponentFactory4 componentFactory = (ComponentFactory4) this.configProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        return new DownloadManagerImpl(context, componentFactory, executor);
    }
}
