/*
 * Runnable that hands a finished Task to the owner's completion listener, if one is set at run
 * time, under the owner's lock, wrapped in NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskCompletionRunnable implements Runnable {
    final TaskSource2 owner;
    final Task task;
    public transient NBSRunnableInspect nbsHandler;

    TaskCompletionRunnable(TaskSource2 owner, Task task) {
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = owner;
        this.task = task;
    }

    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            Object lock = TaskSource2.getLock(this.owner);
            // The null check and the call happen in the same lock hold, so a writer holding this
            // lock cannot clear the listener between them.
            synchronized (lock) {
                TaskSource2 owner = this.owner;
                if (TaskSource2.getListener(owner) != null) {
                    TaskSource2.getListener(owner).onComplete(this.task);
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        } catch (Throwable e) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            throw e;
        }
    }
}
