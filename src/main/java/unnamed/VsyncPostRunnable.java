/*
 * Runnable that asks its VsyncDisplayListener's own choreographer to post a vsync callback to that
 * same listener, wrapped in NBS instrumentation start and end calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class VsyncPostRunnable implements Runnable {

    private final VsyncDisplayListener listener;

    VsyncPostRunnable(VsyncDisplayListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        VsyncDisplayListener listener = this.listener;
        // The listener is both where the choreographer comes from and the callback it registers.
        listener.choreographer.postVsyncCallback(listener);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Each instance gets its own inspector, and the transient modifier keeps it out of Java
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
