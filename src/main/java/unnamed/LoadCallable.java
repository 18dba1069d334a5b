/*
 * Callable that returns signals.computeViewState(), wrapped in the instrumentation hooks that run
 * before and after it, so the computation can be submitted to an executor and its ViewState
 * collected from the resulting future.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class LoadCallable implements Callable {
    /**
     * Transient, so the instrumentation handler is left out if the object is serialized.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final HardwareAccelerationSignals signals;

    LoadCallable(HardwareAccelerationSignals signals) {
        this.signals = signals;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ViewState result = signals.computeViewState();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
