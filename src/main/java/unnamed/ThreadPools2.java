/*
 * Holds one Executor and one ExecutorService, both built by ThreadPoolFactory when INSTANCE is
 * created during class initialization.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ThreadPools2 {
    public static final ThreadPools2 INSTANCE = new ThreadPools2();
    public final Executor executor = ThreadPoolFactory.createExecutor();
    public final ExecutorService threadPool = ThreadPoolFactory.createThreadPool();
}
