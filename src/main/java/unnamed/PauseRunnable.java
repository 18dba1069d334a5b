/*
 * Wraps a call to the web view's onPause in a Runnable, between instrumentation hooks, so the
 * pause can be posted to an executor or handler and run there.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class PauseRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdWebView2 target;

    PauseRunnable(AdWebView2 target) {
        this.target = target;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.onPause();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
