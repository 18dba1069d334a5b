/*
 * Runnable wrapper that runs a PendingTask between the NBS instrumentation start and end hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable3 implements Runnable {
    TaskRunnable3(PendingTask task) { this.task = task; }

    private final PendingTask task;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // There is no finally block, so if execute throws, sufRunMethod is skipped and the
        // exception propagates to the caller.
        this.task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
