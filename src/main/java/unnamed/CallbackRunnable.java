/*
 * Runnable that calls process() on the AdEntry fixed at construction, wrapped in instrumentation
 * hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class CallbackRunnable implements Runnable {
    final AdEntry target;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    CallbackRunnable(AdEntry adEntry) {
        // A null entry fails here with NullPointerException, so the error shows at construction
        // rather than later on whatever thread runs this.
        Objects.requireNonNull(adEntry);
        this.target = adEntry;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.target.process();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
