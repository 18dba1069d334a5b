/*
 * Runnable that passes a stored timestamp and flag to DnsTaskHandler.handleFlag, between the
 * instrumentation agent's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class FlagCallTask implements Runnable {
    private final boolean flag;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DnsTaskHandler target;
    private final long timestamp;

    FlagCallTask(DnsTaskHandler dnsTaskHandler, boolean flag, long timestamp) {
        this.target = dnsTaskHandler;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        DnsTaskHandler dnsTaskHandler = this.target;
        boolean flag = this.flag;
        long timestamp = this.timestamp;
        // The arguments go timestamp first, then flag, which is the reverse of the constructor's
        // order.
        dnsTaskHandler.handleFlag(timestamp, flag);
        // Reached only if handleFlag returns normally.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
