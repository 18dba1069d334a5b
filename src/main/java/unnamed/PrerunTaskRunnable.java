/*
 * Runnable that calls the stored DeferredTask2's execute between NBS instrumentation calls. If
 * execute throws, the closing instrumentation call is skipped.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class PrerunTaskRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DeferredTask2 task;

    PrerunTaskRunnable(DeferredTask2 deferredTask2) {
        this.task = deferredTask2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
