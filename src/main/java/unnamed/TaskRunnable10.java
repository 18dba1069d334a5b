/*
 * Runnable that performs the given deferred action between the instrumentation agent's pre-run and
 * post-run hooks, so the agent can observe each run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable10 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DeferredAction task;

    TaskRunnable10(DeferredAction deferredAction) {
        this.task = deferredAction;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.perform();
        // Reached only if perform returns normally.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
