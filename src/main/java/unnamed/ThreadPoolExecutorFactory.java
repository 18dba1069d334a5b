/*
 * Builds fixed-size thread pools whose idle threads, core threads included, exit after 60 seconds.
 * Each pool is wrapped so callers cannot reconfigure it. Both shorthand methods ask for one-thread
 * pools. createExecutor ignores its last argument.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPoolExecutorFactory implements ExecutorFactory {
    private ThreadPoolExecutorFactory() {
        throw null;
    }

    public ThreadPoolExecutorFactory(int i) {
    }

    @Override
    public final ExecutorService createExecutor(int i, ThreadFactory threadFactory, int i2) {
        // Core and maximum size are both i. The LinkedBlockingQueue has no bound, so once all
        // threads are busy, new tasks wait in the queue instead of being rejected.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    @Override
    public final ExecutorService createDefaultExecutor(int i) {
        return createExecutor(1, Executors.defaultThreadFactory(), 2);
    }

    @Override
    public final ExecutorService createExecutorWithFactory(ThreadFactory threadFactory, int i) {
        return createExecutor(1, threadFactory, 1);
    }
}
