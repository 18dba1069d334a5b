/*
 * Runnable that replays one captured load call on its target, passing the two stored flags in
 * constructor order, with instrumentation hooks around it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredCallRunnable implements Runnable {
    private final AdLoader3 target;
    private final boolean notifyOnly;
    private final boolean forceFlag;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    DeferredCallRunnable(AdLoader3 target, boolean notifyOnly, boolean forceFlag) {
        this.target = target;
        this.notifyOnly = notifyOnly;
        this.forceFlag = forceFlag;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The post hook runs only when load returns normally, since no finally block wraps this
        // call.
        this.target.load(this.notifyOnly, this.forceFlag);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
