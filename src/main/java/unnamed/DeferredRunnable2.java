/*
 * Runnable that calls execute on one stored DeferredTask3 while NBS instrumentation hooks wrap the
 * run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DeferredTask3 target;

    DeferredRunnable2(DeferredTask3 task) {
        this.target = task;
    }

    @Override
    public final void run() {
        // The hooks bracket execute, and both receive this runnable, so the task's work falls
        // between them.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
