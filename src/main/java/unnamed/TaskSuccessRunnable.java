/*
 * Delivers a Task's result to the success listener held by a TaskListenerHolder, inside
 * NBSRunnableInstrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.google.android.gms.tasks.Task;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskSuccessRunnable implements Runnable {

    TaskSuccessRunnable(TaskListenerHolder listenerHolder, Task task) {
        this.listenerHolder = listenerHolder;
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // Holding the holder's lock keeps the null check and the call on the same listener.
            // Other code that changes the listener under this lock cannot do so in between.
            synchronized (TaskListenerHolder.getLock(listenerHolder)) {
                if (TaskListenerHolder.getListener(listenerHolder) != null) {
                    // getResult is evaluated inside the lock. On a task that failed or has not
                    // finished, it throws, and the exception propagates.
                    TaskListenerHolder.getListener(listenerHolder).onSuccess(task.getResult());
                }
            }
        } finally {
            // The finally runs the post-run hook even when the listener or getResult throws.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final TaskListenerHolder listenerHolder;
    final Task task;
}
