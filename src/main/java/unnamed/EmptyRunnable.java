/*
 * Runnable whose run does nothing between the instrumentation pre and post hooks; the
 * AdSessionTracker given to the constructor is neither stored nor used.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class EmptyRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    EmptyRunnable(AdSessionTracker result) {
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
