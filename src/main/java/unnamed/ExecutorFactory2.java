package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Abstracts creation of plain, pooled and scheduled executor services.
 */
public interface ExecutorFactory2 {
    ExecutorService newExecutor(ThreadFactory threadFactory, int i);

    ExecutorService newPooledExecutor(int i, ThreadFactory threadFactory, int i2);

    ExecutorService newScheduledExecutor(int i, int i2);
}
