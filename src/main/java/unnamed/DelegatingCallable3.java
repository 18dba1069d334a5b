/*
 * Lets a PerAppIdSignalGenerator run as a Callable, so a signal can be built on an executor
 * thread.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class DelegatingCallable3 implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final PerAppIdSignalGenerator signalGenerator;

    DelegatingCallable3(PerAppIdSignalGenerator perAppIdSignalGenerator) {
        this.signalGenerator = perAppIdSignalGenerator;
    }

    @Override
    public final Object call() {
        // The pre and post calls bracket only the buildSignal() call, so the instrumentation
        // handler measures just that work and the signal is returned unchanged.
        NBSRunnableInstrumentation.preRunMethod(this);
        PerAppIdSignal perAppIdSignal = this.signalGenerator.buildSignal();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return perAppIdSignal;
    }
}
