/*
 * Runnable that runs PendingTask.execute between the NBS runnable instrumentation's pre-run and
 * post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable7 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final PendingTask task;

    TaskRunnable7(PendingTask task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // An exception from execute propagates before sufRunMethod is reached, so the post-run
        // hook only runs after a normal return.
        this.task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
