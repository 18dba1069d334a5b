/*
 * Runnable that calls execute on its TaskOwner's target, with instrumentation hooks run before and
 * after.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class ExecutorTask2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    final TaskOwner owner;

    ExecutorTask2(TaskOwner taskOwner) {
        this.nbsHandler = new NBSRunnableInspect();
        // A null owner is rejected here at construction, so the failure shows up now and not later
        // when run is called.
        this.owner = Objects.requireNonNull(taskOwner);
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If execute throws, sufRunMethod does not run, because no finally block surrounds this
        // call.
        this.owner.getTarget().execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
