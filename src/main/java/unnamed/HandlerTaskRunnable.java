/*
 * Runnable that hands its TaskRequest to ConfigSet.runTask, with instrumentation calls before and
 * after it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class HandlerTaskRunnable implements Runnable {
    private final ConfigSet handler;
    private final TaskRequest task;

    /**
     * transient keeps this inspector out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    HandlerTaskRunnable(ConfigSet handler, TaskRequest task) {
        this.handler = handler;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If runTask throws, the exception propagates and the after-run hook on the next line is
        // skipped.
        this.handler.runTask(this.task);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
