/*
 * Defers runnables until a wall-clock due time. postDelayed runs a non-positive delay at once on
 * the wrapped executor and otherwise queues a task stamped with its due time. Nothing fires by
 * itself: a caller must call runDueTasks repeatedly, which takes every due task out of the queue
 * under its lock and then hands each one to the executor. Both methods synchronize on the queue,
 * so posting and draining can happen on different threads.
 */
package unnamed;

import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.Executor;

public final class DelayedExecutor implements DelayedScheduler {
    private final Executor executor;
    /**
     * The priority queue orders tasks by ScheduledTask3's natural order. The drain loop assumes
     * that order puts the earliest due task at the head.
     */
    private final PriorityQueue queue = new PriorityQueue();

    public DelayedExecutor(Executor executor, PrimitiveHolder registry) {
        this.executor = executor;
    }

    @Override
    public final void postDelayed(Runnable runnable, long delayMillis) {
        // A delay of zero or less skips the queue, so the runnable runs at once even if earlier
        // queued tasks are still waiting.
        if (delayMillis <= 0) {
            this.executor.execute(runnable);
        } else {
            long now = System.currentTimeMillis();
            // The task's delayMillis field holds the absolute due time, not the delay. For
            // example, a 500 ms delay posted at 1000 is stored as 1500.
            ScheduledTask3 task = new ScheduledTask3(runnable, delayMillis + now);
            synchronized (this.queue) {
                this.queue.add(task);
            }
        }
    }

    @Override
    public final void runDueTasks() {
        PriorityQueue dueTasks;
        synchronized (this.queue) {
            if (this.queue.isEmpty()) {
                return;
            } else {
                dueTasks = new PriorityQueue();
                long now = System.currentTimeMillis();
                // Move every task whose due time has passed out of the pending queue
                ScheduledTask3 next = (ScheduledTask3) this.queue.peek();
                // Stops at the first task not yet due; with the head ordering, every task after it
                // is later still.
                while (next != null && next.delayMillis <= now) {
                    dueTasks.add(next);
                    this.queue.poll();
                    next = (ScheduledTask3) this.queue.peek();
                }
            }
        }
        // Tasks are executed after the lock is released, so a task that posts again does not wait
        // on this drain.
        Iterator iterator = dueTasks.iterator();
        while (iterator.hasNext()) {
            try {
                // A RuntimeException from execute, such as a rejection, is dropped so the
                // remaining due tasks still run. The failed task is already out of the queue and
                // does not return.
                this.executor.execute(((ScheduledTask3) iterator.next()).task);
            } catch (RuntimeException e) {
            }
        }
    }
}
