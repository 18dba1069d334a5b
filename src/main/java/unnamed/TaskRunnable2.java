/*
 * Runs an AdEntry's execute as a Runnable, bracketed by NBS runnable instrumentation hooks that
 * take this object and its nbsHandler.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable2 implements Runnable {
    private final AdEntry task;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    TaskRunnable2(AdEntry task) {
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The pre hook runs before the task and the suffix hook only after execute returns
        // normally.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
