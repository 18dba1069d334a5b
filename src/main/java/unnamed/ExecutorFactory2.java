/*
 * Contract for creating executor services: single-threaded, pooled with a size, or scheduled, each
 * taking a priority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory2 {
    ExecutorService newExecutor(ThreadFactory threadFactory, int priority);

    ExecutorService newPooledExecutor(int poolSize, ThreadFactory threadFactory, int priority);

    ExecutorService newScheduledExecutor(int poolSize, int priority);
}
