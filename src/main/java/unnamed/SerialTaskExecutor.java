/*
 * Runs SerialTask objects one at a time in submission order. enqueue attaches and queues a task
 * and starts it if nothing is running, and each task must call onTaskFinished to start the next.
 * The backing pool has exactly one thread.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SerialTaskExecutor {
    private final ThreadPoolExecutor executor;
    private final ArrayDeque queue = new ArrayDeque();
    /**
     * Null means idle, so the next enqueue starts its task at once.
     */
    private SerialTask current = null;

    public SerialTaskExecutor() {
        LinkedBlockingQueue linkedBlockingQueue = new LinkedBlockingQueue();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        this.executor = new ThreadPoolExecutor(1, 1, 1L, timeUnit, linkedBlockingQueue);
    }

    private final void scheduleNext() {
        SerialTask task = (SerialTask) this.queue.poll();
        this.current = task;
        if (task != null) {
            task.executeOnExecutor(this.executor);
        }
    }

    public final void enqueue(SerialTask task) {
        task.attach(this);
        this.queue.add(task);
        if (this.current == null) {
            scheduleNext();
        }
    }

    public final void onTaskFinished(SerialTask task) {
        // Clears the running slot before polling. If a task never reports that it finished, every
        // later task waits.
        this.current = null;
        scheduleNext();
    }
}
