package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// Static thread-pool manager providing three named ThreadPoolExecutor instances:
//   ioPool:     up to 10 threads, SynchronousQueue ("Io-Task-").
//   logPool:    single thread, LinkedBlockingQueue ("hnid-log-thread-").
//   cachedPool: up to 20 threads, SynchronousQueue ("hnid-cached-thread-").
// All three use DiscardPolicy (silently drop tasks that cannot be accepted).
public final class ExecutorPools {

    // Up to 20 threads, 60s keepalive, SynchronousQueue.
    private static ThreadPoolExecutor cachedPool;

    // Up to 10 threads, 60s keepalive, SynchronousQueue.
    private static ThreadPoolExecutor ioPool;

    // Single thread, LinkedBlockingQueue, 0s keepalive; runs tasks in order.
    private static ThreadPoolExecutor logPool;

    // ThreadFactory naming threads "<name>-<counter>".
    private static final class ExecutorFactory implements ThreadFactory {

        // Counter used to generate unique thread name suffixes.
        final private AtomicInteger factoryNames = new AtomicInteger(1);
        // Base name prefix for all threads created by this factory.
        final private String name;

        ExecutorFactory(final String name){
            this.name = name;
        }

        // Creates a new Thread for the given Runnable, appending a counter suffix to the base name.
        @Override
        public Thread newThread(Runnable runnable) {
            StringBuilder builder = new StringBuilder().append(name).append("-");
            // Each factory has its own counter starting at 1, so thread numbers restart per pool.
            String threadName = StringHelpers.appendCount(factoryNames, builder);
            return new Thread(runnable, threadName);
        }
    }

    // Returns (creating if necessary) the shared I/O thread pool.
    // 0 core / 10 max threads, 60-second keepalive, SynchronousQueue, DiscardPolicy.
    public synchronized static ExecutorService getIoExecutor(){
        // Synchronized on the class, so concurrent first callers share one pool instead of each
        // creating one.
        if(ioPool==null){
            // With zero core threads and a SynchronousQueue, each task needs an idle or new
            // thread. Past 10 running tasks, extra tasks are dropped silently, and a Future from
            // submit() for a dropped task never completes.
            ioPool = new ThreadPoolExecutor(0, 10, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ExecutorFactory("Io-Task"), new ThreadPoolExecutor.DiscardPolicy());
        }
        return ioPool;
    }

    // Returns (creating if necessary) the shared cached thread pool.
    // 0 core / 20 max threads, 60-second keepalive, SynchronousQueue, DiscardPolicy.
    // Synchronized to ensure only one pool instance is created.
    public synchronized static ExecutorService getCachedExecutor(){
        if(cachedPool==null){
            // Same handoff rule as the I/O pool, capped at 20 concurrent tasks.
            cachedPool = new ThreadPoolExecutor(0, 20, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new ExecutorFactory("hnid-cached-thread"), new ThreadPoolExecutor.DiscardPolicy());
        }
        return cachedPool;
    }

    // Returns (creating if necessary) the single-thread log pool.
    // 1 core/max thread, 0-second keepalive, LinkedBlockingQueue, DiscardPolicy.
    public synchronized static ExecutorService getLogExecutor(){
        if(logPool==null){
            // The queue is unbounded, so tasks wait rather than drop while the pool runs, and one
            // thread keeps them in submission order.
            logPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ExecutorFactory("hnid-log-thread"), new ThreadPoolExecutor.DiscardPolicy());
        }
        return logPool;
    }
}
