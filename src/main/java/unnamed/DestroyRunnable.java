/*
 * Runnable that calls destroy on the held AdWebView2 when run, with the monitoring agent's pre-run
 * and post-run hooks around it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DestroyRunnable implements Runnable {
    private final AdWebView2 target;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    DestroyRunnable(AdWebView2 target) {
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // No try/finally surrounds this call, so if destroy throws, the post-run hook is not
        // reached.
        target.destroy();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
