/*
 * Frees a TaskQueue slot when the awaited operation finishes. On success it also puts the task
 * back at the front of the pending queue and may restart dispatch.
 */
package unnamed;

import java.util.Objects;

final class QueuedCallback implements ResultCallback20 {
    final TaskQueue queue;
    final ExecutorProvider3 task;

    @Override
    public final void onFailure(Throwable th) {
        // All queue changes happen under the queue's monitor, so release, requeue and dispatch
        // appear as one step to other callbacks.
        synchronized (this.queue) {
            TaskQueue taskQueue = this.queue;
            taskQueue.release();
        }
    }

    @Override
    public final void onSuccess(Object result) {
        Void r = (Void) result;
        synchronized (this.queue) {
            TaskQueue taskQueue = this.queue;
            taskQueue.release();
            this.queue.getPending().addFirst(this.task);
            // Dispatch runs only when getActiveCount() is exactly 1 after the release; for any
            // other count the task just waits in pending.
            if (this.queue.getActiveCount() == 1) {
                this.queue.dispatch();
            }
        }
    }

    QueuedCallback(TaskQueue taskQueue, ExecutorProvider3 parcelTaskExecutor) {
        this.task = parcelTaskExecutor;
        Objects.requireNonNull(taskQueue);
        this.queue = taskQueue;
    }
}
