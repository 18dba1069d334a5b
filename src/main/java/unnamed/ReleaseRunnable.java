/*
 * Runnable that calls disable on the component held by a ComponentHolder, with the instrumentation
 * library's pre-run and post-run hooks on either side of the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ReleaseRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ComponentHolder owner;
    ReleaseRunnable(ComponentHolder owner){
        this.owner = owner;
    }
    @Override
    public final void run(){
        NBSRunnableInstrumentation.preRunMethod(this);
        // Reads owner.component when run, not at construction, so it acts on whatever component is
        // held at that moment.
        this.owner.component.getComponent().disable();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
