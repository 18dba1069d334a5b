/*
 * Computes, as a TimestampResult, the milliseconds from the last update time stored in the
 * settings to the current time given by the settings holder. The work is wrapped in NBS
 * instrumentation pre- and post-run hooks. The task passed to the constructor is not stored.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class CurrentTimeCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    CurrentTimeCallable(ExecutorTask task) {
    }

    @Override
    public final Object call() {
        // The post-run hook runs only when the computation does not throw.
        NBSRunnableInstrumentation.preRunMethod(this);
        // Time elapsed since the stored timestamp
        TimestampResult timestampResultCall = new TimestampResult(ServiceLocator4.getSettingsHolder().currentTimeMillis() - ServiceLocator4.getMeasurementBridge().getStateManager().getSettings().getLastUpdateMillis());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return timestampResultCall;
    }
}
