/*
 * A Runnable that passes its stored input and callback to ContextWrapperHelper.process, with NBS
 * instrumentation hooks called before and after that call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class RunnableTask3 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final ContextWrapperHelper target;
    private final OverlayDismissBase input;
    private final TaskCallback callback;

    RunnableTask3(ContextWrapperHelper overlayFactory, OverlayDismissBase input, TaskCallback callback) {
        // Each task gets its own inspector, and the instrumentation hooks receive this object.
        this.nbsHandler = new NBSRunnableInspect();
        this.target = overlayFactory;
        this.input = input;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.process(this.input, this.callback);
        // The post-run hook runs only when process returns normally, because an exception from
        // process propagates before this line is reached.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
