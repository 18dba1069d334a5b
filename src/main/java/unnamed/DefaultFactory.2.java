/*
 * Builds fixed-size thread pools for DefaultInstance. Both convenience methods delegate to
 * newPooledExecutor with fixed arguments: a pool size of 1, or 4 with the default thread factory.
 * Every executor returned therefore has the same idle timeout and wrapping.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class DefaultFactory implements DefaultInstance {
    private DefaultFactory() {
    }

    @Override // unnamed.DefaultInstance
    public final ExecutorService newExecutor(ThreadFactory threadFactory, int priority) {
        return newPooledExecutor(1, threadFactory, 1);
    }

    @Override // unnamed.DefaultInstance
    public final ExecutorService newScheduledExecutor(int poolSize, int priority) {
        return newPooledExecutor(4, Executors.defaultThreadFactory(), 2);
    }

    @Override // unnamed.DefaultInstance
    public final ExecutorService newPooledExecutor(int poolSize, ThreadFactory threadFactory, int priority) {
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in the
        // queue instead of adding threads; with core timeout enabled, idle threads exit after 60
        // seconds.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // Wrapping hides the ThreadPoolExecutor, so callers cannot cast back and change its pool
        // size.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    public DefaultFactory(int i) {
    }
}
