/*
 * Runnable that calls dispatch on the target of the given AdsManager's delegate, wrapped between
 * the instrumentation agent's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DispatchRunnable21 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Manager whose delegate target is dispatched on each run.
     */
    private final AdsManager owner;

    DispatchRunnable21(AdsManager adsManager) {
        this.owner = adsManager;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.delegate.getTarget().dispatch();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
