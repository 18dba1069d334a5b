/*
 * Defers one call to the signal generator's addPingSignals, with a map and an activity context,
 * until the Runnable is run. Instrumentation hooks bracket the call.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;

@NBSInstrumented
final class InitRunnable implements Runnable {
    private final SignalGeneratorImpl signalGeneratorImpl;
    /**
     * Held by reference, so addPingSignals sees whatever the map contains at run time, not at
     * construction.
     */
    private final Map map;
    /**
     * The context stays referenced for as long as this Runnable is kept.
     */
    private final Context activityContext;

    InitRunnable(SignalGeneratorImpl signalGeneratorImpl, Map map, Context activityContext) {
        this.signalGeneratorImpl = signalGeneratorImpl;
        this.map = map;
        this.activityContext = activityContext;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.signalGeneratorImpl.addPingSignals(this.map, this.activityContext);
        // There is no finally block, so an exception from addPingSignals skips this hook.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
