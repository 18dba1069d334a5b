/*
 * Builds a new AsyncEventLogger on every get, asking three providers each time for a Context, an
 * ExecutorService and an ErrorLogger2.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class UvaFactory implements Provider2 {
    private final Provider4 configProvider;
    private final Provider4 contextProvider;
    private final Provider4 executorProvider;

    /**
     * Private, so instances come only from create.
     */
    private UvaFactory(Provider4 contextProvider, Provider4 executorProvider, Provider4 configProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
    }

    public static UvaFactory create(Provider4 contextProvider, Provider4 executorProvider, Provider4 configProvider) {
        return new UvaFactory(contextProvider, executorProvider, configProvider);
    }

    @Override
    public final Object get() {
        // Providers are queried in argument order: context, executor, then configProvider, which
        // must yield an ErrorLogger2; a wrong type throws ClassCastException.
        return new AsyncEventLogger((Context) this.contextProvider.get(), (ExecutorService) this.executorProvider.get(), (ErrorLogger2) this.configProvider.get());
    }
}
