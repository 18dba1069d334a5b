/*
 * Adapts a BaseRequestBuilder to Runnable: run calls its execute method between the
 * instrumentation agent's pre-run and post-run hooks, which receive this runnable.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable9 implements Runnable {
    private final BaseRequestBuilder target;

    DelegatingRunnable9(BaseRequestBuilder baseRequestBuilder) {
        this.target = baseRequestBuilder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.execute();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    /**
     * Per-instance inspection handler for the instrumentation agent; it is transient, so Java
     * serialization leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
