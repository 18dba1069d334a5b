package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Fixed-size pool the downloads run on; further downloads wait in the queue.
 */
public class DownloadThreadPool extends ThreadPoolExecutor {
    public DownloadThreadPool(int poolSize) {
        super(poolSize, poolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    }

    public void setPoolSize(int poolSize) {
        // The maximum must never fall below the core size, so the order depends on the direction.
        if (poolSize > getMaximumPoolSize()) {
            setMaximumPoolSize(poolSize);
            setCorePoolSize(poolSize);
        } else {
            setCorePoolSize(poolSize);
            setMaximumPoolSize(poolSize);
        }
    }
}
