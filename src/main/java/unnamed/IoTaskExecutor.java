/*
 * Runs work on two pools that are created lazily: a fixed pool of one thread per CPU core for
 * general tasks, and an IO ThreadPoolExecutor. The IO pool has a small queue, threads named and
 * prioritised by NamedThreadFactory2, and a rejection handler that grows the pool. Every execute
 * or submit call first goes through checkInit, so init runs once until shutdown clears the state.
 * After each IO execute, executeIOTask retunes the core size from the current load.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

// 工具
public class IoTaskExecutor {
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * This is the core size used while the IO pool is saturated; for example, 8 cores give 16.
     */
    private static final int busyPoolSize = cpuCount * 2;
    private static ExecutorService taskExecutor;
    //io线程池
    private static ThreadPoolExecutor ioExecutor;
    //io阻塞队列
    private static LinkedBlockingQueue ioQueue;
    private static ThreadFactory threadFactory;
    private static RejectedExecutionHandler rejectionHandler;
    private static boolean initialized;

    private static synchronized void checkInit() {
        if (!initialized) {
            init();
        }
    }

    public static void executeIOTask(Runnable task) {
        checkInit();
        ioExecutor.execute(task);
        int corePoolSize = ioExecutor.getCorePoolSize();
        int activeCount = ioExecutor.getActiveCount();
        int size = ioQueue.size();
        int cpuCores = cpuCount;
        // Example with 4 cores: 1 queued task and 4 active threads raise the core size to 8.
        // Later, with fewer than 4 active threads, it goes back to 4. A non-empty queue with fewer
        // than 4 active threads also takes the else branch.
        if (size > 0 && activeCount >= cpuCores) {
            if (busyPoolSize != corePoolSize) {
                ioExecutor.setCorePoolSize(busyPoolSize);
            }
        } else if (cpuCores != corePoolSize && activeCount < cpuCores) {
            ioExecutor.setCorePoolSize(cpuCores);
        }
    }

    public static void executeTask(Runnable task) {
        checkInit();
        taskExecutor.execute(task);
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // With a capacity of 2 and all core threads busy, a third waiting task makes the pool add
        // threads up to the maximum, and past that the rejection handler runs.
        ioQueue = new LinkedBlockingQueue(2);
        threadFactory = new NamedThreadFactory2(10);
        rejectionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
                // This raises the IO pool's maximum by 10 and resubmits, so a rejected task gets
                // room for more threads instead of failing.
                ioExecutor.setMaximumPoolSize(ioExecutor.getMaximumPoolSize() + 10);
                threadPoolExecutor.execute(runnable);
            }
        };
        taskExecutor = Executors.newFixedThreadPool(cpuCount);
        // Core size is cpuCount and the maximum starts at 128. Threads above the core size end
        // after 5 idle seconds.
        ioExecutor = new ThreadPoolExecutor(cpuCount, 128, 5, TimeUnit.SECONDS, ioQueue, threadFactory, rejectionHandler);
        initialized = true;
    }

    /**
     * shutdown() lets running and already-accepted tasks finish, but IO tasks removed by clear()
     * never run. Resetting initialized makes the next execute or submit build fresh pools.
     */
    public static void shutdown() {
        if (taskExecutor != null) {
            taskExecutor.shutdown();
            taskExecutor = null;
        }
        if (ioExecutor != null) {
            ioExecutor.shutdown();
            ioExecutor = null;
        }
        if (ioQueue != null) {
            ioQueue.clear();
            ioQueue = null;
        }
        threadFactory = null;
        rejectionHandler = null;
        initialized = false;
    }


    public static <T> Future<T> submitIOTask(Callable<T> task) {
        checkInit();
        return ioExecutor.submit(task);
    }

    public static <T> Future<T> submitTask(Callable<T> task) {
        checkInit();
        return taskExecutor.submit(task);
    }

    private static final class NamedThreadFactory2 implements ThreadFactory {
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final int priority;

        public NamedThreadFactory2(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Each worker runs its task inside PriorityRunnable, so the priority given to this
            // factory is applied on the worker thread itself.
            PriorityRunnable priorityRunnable = new PriorityRunnable(runnable, priority);
            StringBuilder sb = new StringBuilder();
            sb.append("new_thread_");
            // The name is built by LogHelper.appendCounter from the prefix and this factory's
            // counter, which starts at 1.
            return new Thread(priorityRunnable, LogHelper.appendCounter(this.threadCount, sb));
        }

        @NBSInstrumented
        private static final class PriorityRunnable implements Runnable {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
            private final Runnable originalRunnable;
            private final int threadPriority;

            public PriorityRunnable(Runnable runnable, int threadPriority) {
                originalRunnable = runnable;
                this.threadPriority = threadPriority;
            }

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // The priority is set before the task starts, on the thread that runs it.
                android.os.Process.setThreadPriority(this.threadPriority);
                originalRunnable.run();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }
    }
}
