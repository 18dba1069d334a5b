/*
 * Runnable that calls the processor's execute between the NBS instrumentation pre-run and post-run
 * hooks, with one inspector per instance.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable4 implements Runnable {
    /**
     * transient keeps the inspector out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final RequestProcessor processor;

    TaskRunnable4(RequestProcessor task) {
        this.processor = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // No finally surrounds this, so if execute throws, sufRunMethod is not reached.
        this.processor.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
