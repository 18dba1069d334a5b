/*
 * Runs a deferred task as a Runnable between network monitoring hooks. The pre-run hook fires
 * before execute and the post-run hook after it returns, so an exception from execute skips the
 * post hook.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class DelegatingRunnable10 implements Runnable {
    public final DeferredTask target;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public DelegatingRunnable10(DeferredTask target) {
        this.target = target;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
