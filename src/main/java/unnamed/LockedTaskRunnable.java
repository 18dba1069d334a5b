/*
 * Runnable that, while holding the holder's lock, passes the callback to the holder's completion
 * listener if one is set. The body runs between instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class LockedTaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final TaskCallback2 callback;
    public final TaskHolder holder;

    public LockedTaskRunnable(TaskHolder taskHolder, TaskCallback2 taskCallback2) {
        this.holder = taskHolder;
        this.callback = taskCallback2;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // The listener is read and invoked inside the lock, so a writer using the same lock
            // cannot swap or clear it midway, and the listener itself runs while this lock is
            // held.
            synchronized (this.holder.lock) {
                TaskCompleteListener listener = this.holder.listener;
                if (listener != null) {
                    listener.onComplete(this.callback);
                }
            }
        } finally {
            // The finally block makes the post hook run even when the listener throws.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
