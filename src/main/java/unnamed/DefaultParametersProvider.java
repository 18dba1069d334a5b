/*
 * Provider whose get returns DirectExecutor's shared TaskExecutor after a not-null check;
 * getInstance hands out the instance held by DefaultParametersHolder.
 */
package unnamed;

public final class DefaultParametersProvider implements Provider2 {

    public static DefaultParametersProvider getInstance() {
        return DefaultParametersHolder.INSTANCE;
    }

    @Override
    public final Object get() {
        TaskExecutor executor = DirectExecutor.executor;
        Preconditions4.checkNotNullReturn(executor);
        return executor;
    }
}
