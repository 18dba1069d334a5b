/*
 * Wraps a ThreadPoolProvider2 task in a Runnable whose run calls runTask between the
 * instrumentation library's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class InstrumentedRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final ThreadPoolProvider2 task;

    InstrumentedRunnable2(ThreadPoolProvider2 task) {
        // Each instance gets a fresh handler. The field is transient, so Java serialization leaves
        // it out.
        this.nbsHandler = new NBSRunnableInspect();
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.runTask();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
