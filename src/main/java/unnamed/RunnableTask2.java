/*
 * Runnable that calls an AdEntry's runTask, with NBSRunnableInstrumentation.preRunMethod called on
 * this instance before it and sufRunMethod after it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class RunnableTask2 implements java.lang.Runnable {

    final AdEntry task;
	/**
	 * Transient, so Java serialization of the task skips it.
	 */
	public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    RunnableTask2(AdEntry adEntry) {
        // A null entry fails at construction, not when the task runs.
        this.task = Objects.requireNonNull(adEntry);
    }

    @Override
    public final void run() {
		NBSRunnableInstrumentation.preRunMethod(this);
        this.task.runTask();
		NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
