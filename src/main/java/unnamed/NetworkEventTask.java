/*
 * Wraps delivery of one NetworkEvent to PlaybackMetricsSink.onNetworkEvent in a Runnable, so
 * whichever thread runs it performs the call. Instrumentation hooks run before and after the call
 * for a monitoring agent.
 */
package unnamed;

import android.media.metrics.NetworkEvent;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NetworkEventTask implements Runnable {
    /**
     * Handle used by the instrumentation hooks; transient keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final PlaybackMetricsSink owner;
    private final NetworkEvent networkEvent;

    NetworkEventTask(PlaybackMetricsSink owner, NetworkEvent networkEvent) {
        this.owner = owner;
        this.networkEvent = networkEvent;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        owner.onNetworkEvent(networkEvent);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
