/*
 * Runs tasks on at most one pooled worker thread, queueing the rest in an unbounded queue, and
 * lets that thread exit after 30 idle seconds. newThread names each thread with a rising counter
 * and records the newest one in a weak reference. execute compares the calling thread against that
 * reference, so work submitted from the worker runs at once instead of waiting behind the task
 * that submitted it.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

final class ConsentExecutor implements Executor {
    private final ThreadPoolExecutor executor;

    private final AtomicInteger threadCounter = new AtomicInteger(1);
    /**
     * Weak so a worker that has timed out and ended can be collected; get() then returns null and
     * no calling thread matches.
     */
    private WeakReference lastThread = new WeakReference(null);


    ConsentExecutor() {
        ConsentThreadFactory factory = new ConsentThreadFactory(this,
                "Google consent worker");
        this.executor = new ThreadPoolExecutor(1, 1, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue(), factory);
        // Lets the single core thread die after 30 idle seconds, so later tasks get a fresh,
        // higher-numbered thread.
        this.executor.allowCoreThreadTimeOut(true);
    }


    /**
     * The name argument is not used: the first thread is named "Google consent worker #1", the
     * next "#2", and so on.
     */
    public static Thread newThread(ConsentExecutor executor, String name, Runnable runnable) {
        Thread t = new Thread(runnable, "Google consent worker #"
                + executor.threadCounter.getAndIncrement());
        executor.lastThread = new WeakReference(t);
        return t;
    }


    @Override
    public final void execute(Runnable command) {
        // Tasks submitted from the worker thread itself run inline.
        if (Thread.currentThread() == this.lastThread.get()) {
            command.run();
        } else {
            this.executor.execute(command);
        }
    }
}
