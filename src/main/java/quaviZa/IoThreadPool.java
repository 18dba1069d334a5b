/*
 * Provides one shared executor sized to the CPU core count, whose threads are built by
 * createThread with sequential names and normal priority.
 */
package quaviZa;

import com.dorbebex.cloudLink.baseUtils.CloudLog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * io线程池
 */
public class IoThreadPool {

    // 当前线程池的序号生成器
    public static final AtomicInteger threadCounter = new AtomicInteger(1);

    // cpu核数
    public static final int cpuCoreCount = getCpuCoreCount();

    // 获取cpu核数
    private static int getCpuCoreCount() {
        int coreCount = Runtime.getRuntime().availableProcessors();
        CloudLog.i("IOPoolManager->", "cpu core count: %d", coreCount);
        return coreCount;
    }

    /**
     * Core and maximum size are equal, so with 4 cores at most 4 tasks run and 256 wait; a 261st
     * submission drops the oldest queued task. This needs cpuCoreCount declared above, since
     * static fields initialize in order.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(cpuCoreCount,
        cpuCoreCount,
        60,
        TimeUnit.SECONDS,
        new ArrayBlockingQueue<>(256),
        IoThreadPool::newThread,
        new ThreadPoolExecutor.DiscardOldestPolicy());

    public static Thread newThread(Runnable command) {
        return createThread(command);
    }

    /**
     * 获取线程池执行器
     *
     * @return ThreadPoolExecutor
     */
    public static ThreadPoolExecutor getExecutor() {
        return executor;
    }

    private static Thread createThread(Runnable command) {
        // The static counter numbers threads ThreadNum-1, ThreadNum-2 and so on.
        int num = threadCounter.getAndIncrement();
        Thread thread = new WorkThread(command, "ThreadNum-" + num);
        if (thread.getPriority() != Thread.NORM_PRIORITY) {
            thread.setPriority(Thread.NORM_PRIORITY);
        }
        return thread;
    }
}
