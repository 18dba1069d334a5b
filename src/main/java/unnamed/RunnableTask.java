/*
 * Runnable that hands its stored string to the owner's delegate, with null as the second argument,
 * between the instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class RunnableTask implements Runnable {

    private final DataOwner owner;
    private final String value;

    RunnableTask(DataOwner dataOwner, String str) {
        this.owner = dataOwner;
        this.value = str;
    }

    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.delegate.handle(this.value, null);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Transient, so Java serialization leaves the inspector out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
