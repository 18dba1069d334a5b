/*
 * Runnable that calls notifyListener on a WeakListenerDispatcher between instrumentation pre-run
 * and post-run hooks, so the notification can be posted to run later.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunnable11 implements Runnable {
    private final WeakListenerDispatcher task;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    TaskRunnable11(WeakListenerDispatcher taskRunnable) {
        this.task = taskRunnable;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.notifyListener();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
