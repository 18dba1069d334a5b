/*
 * Supplies the shared DirectExecutor executor, passed through Preconditions4.checkNotNullReturn
 * first. get delegates to getExecutor, and getInstance returns the holder's instance.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider implements Provider2 {

    public static ExecutorProvider getInstance() {
        return ExecutorProviderHolder.INSTANCE;
    }

    public static ExecutorService getExecutor() {
        ExecutorService executor = DirectExecutor.sharedExecutor;
        Preconditions4.checkNotNullReturn(executor);

        return executor;
    }

    @Override
    public final Object get() {
        return getExecutor();
    }
}
