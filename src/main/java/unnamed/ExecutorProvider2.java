/*
 * Supplies the shared static ad executor as a factory value, failing the not-null check if that
 * executor is unset; provideValue simply delegates.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorProvider2 implements ServiceFactory {
    public static Executor provideExecutor() {
        Executor executor = AdExecutors.executor;
        ProvisionChecks.checkNotNull(executor);
        return executor;
    }

    @Override
    public final Object provideValue() {
        return provideExecutor();
    }
}
