/*
 * Provider whose get returns DirectExecutor.executor after passing it through
 * Preconditions4.checkNotNullReturn.
 */
package unnamed;

public final class ConfigSupplier implements Provider2 {

    public static ConfigSupplier getInstance() {
        return ConfigHolder.instance;
    }

    public static TaskExecutor getDefaultConfig() {
        TaskExecutor executor = DirectExecutor.executor;
        Preconditions4.checkNotNullReturn(executor);
        return executor;
    }

    @Override
    public final Object get() {
        // Each call reads the static field again instead of caching it.
        return getDefaultConfig();
    }

}
