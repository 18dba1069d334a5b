/*
 * Runnable that passes the flag fixed at construction to the DataModel's applyFlag. The call sits
 * between the NBS instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ExecuteWithFlag implements Runnable {
    /**
     * Marked transient, so this inspector is left out if the runnable is ever Java-serialized.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final DataModel target;

    private final boolean flag;

    ExecuteWithFlag(DataModel target, boolean flag) {
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        DataModel target = this.target;
        target.applyFlag(this.flag);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
