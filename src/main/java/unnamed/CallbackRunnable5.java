/*
 * Runnable that disables a ChainedTaskRunner when run, calling disable between the NBS
 * instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackRunnable5 implements Runnable
{
    private final ChainedTaskRunner target;
    /**
     * Transient, so Java serialization skips it; each instance creates its own handler in the
     * constructor.
     */
    public transient NBSRunnableInspect nbsHandler;

    CallbackRunnable5(final ChainedTaskRunner target) {
        this.nbsHandler = new NBSRunnableInspect();
        this.target = target;
    }
    
    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The target is fixed at construction, so each run disables that same runner.
        this.target.disable();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
