/*
 * Runnable that calls runAtIndex on an AdTask2 with the index fixed at construction. The call runs
 * between the instrumentation pre-run and post-run hooks, and every run repeats it with the same
 * index.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class IndexedTaskRunnable2 implements Runnable {
    private final AdTask2 target;
    private final int index;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    IndexedTaskRunnable2(AdTask2 adTask2, int i) {
        this.target = adTask2;
        this.index = i;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.runAtIndex(this.index);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
