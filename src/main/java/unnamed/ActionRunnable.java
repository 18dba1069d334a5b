/*
 * Runnable that calls initialize() on the AdsInitializer given at construction, so that call can
 * be handed to a thread or executor; instrumentation hooks run just before and just after it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ActionRunnable implements Runnable {
    private final AdsInitializer target;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    ActionRunnable(AdsInitializer adsInitializer) {
        this.target = adsInitializer;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.initialize();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
