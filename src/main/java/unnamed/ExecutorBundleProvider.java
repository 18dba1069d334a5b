/*
 * Provider that builds an ExecutorBundle from four other Provider4 sources, one source per
 * constructor argument of the bundle.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorBundleProvider implements Provider2 {
    private final Provider4 executorProvider;
    private final Provider4 rwbProvider;
    private final Provider4 apProvider;
    private final Provider4 abProvider;

    private ExecutorBundleProvider(Provider4 executorProvider, Provider4 rwbProvider, Provider4 apProvider, Provider4 abProvider) {
        this.executorProvider = executorProvider;
        this.rwbProvider = rwbProvider;
        this.apProvider = apProvider;
        this.abProvider = abProvider;
    }
    /**
     * Static factory, and the only way to get an instance because the constructor is private.
     */
    public static ExecutorBundleProvider create(Provider4 executorProvider, Provider4 rwbProvider, Provider4 apProvider, Provider4 abProvider) {
        return new ExecutorBundleProvider(executorProvider, rwbProvider, apProvider, abProvider);
    }

    /**
     * Each call queries all four providers in order and builds a new bundle. A provider that
     * yields the wrong type fails here with ClassCastException.
     */
    @Override
    public final ExecutorBundle get() { return new ExecutorBundle((ScheduledExecutorService) executorProvider.get(), (AdLoader3) rwbProvider.get(), (PrefStore) apProvider.get(), (Config) abProvider.get()); }
}
