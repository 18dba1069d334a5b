/*
 * Runnable that runs the wrapped task's execute between the instrumentation pre and post hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredRunnable3 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DeferredTask task;

    DeferredRunnable3(DeferredTask deferredTask) {
        this.task = deferredTask;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.execute();
        // No finally block here, so this post hook is skipped when execute throws.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
