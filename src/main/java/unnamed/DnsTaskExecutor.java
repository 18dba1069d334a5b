package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The HTTP DNS module's background threads: lookups and cache refreshes run on a small pool, event
 * reports one after another on their own thread, so a slow report never holds up a lookup.
 */
public final class DnsTaskExecutor {
    private static final DnsTaskExecutor INSTANCE = new DnsTaskExecutor();

    private final ExecutorService taskExecutor = newExecutor("httpdns-task", 4);
    private final ExecutorService reportExecutor = newExecutor("httpdns-report", 1);

    private DnsTaskExecutor() {
    }

    public static DnsTaskExecutor getInstance() {
        return INSTANCE;
    }

    private static ExecutorService newExecutor(String name, int threads) {
        AtomicInteger count = new AtomicInteger();
        ThreadPoolExecutor executor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public void submit(Runnable task) {
        taskExecutor.execute(task);
    }

    public void submitReport(Runnable report) {
        reportExecutor.execute(report);
    }
}
