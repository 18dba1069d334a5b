/*
 * Runs a deferred DnsTaskHandler call: on run it passes the captured long, then the captured flag,
 * to handle. The call sits between the NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackTask5 implements Runnable {

    public transient NBSRunnableInspect nbsHandler;
    private final boolean flag;
    private final DnsTaskHandler handler;
    private final long time;

    CallbackTask5(DnsTaskHandler strategyDnsTaskHandler, boolean z, long j) {
        this.nbsHandler = new NBSRunnableInspect();
        this.handler = strategyDnsTaskHandler;
        this.flag = z;
        this.time = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // There is no finally block, so if handle throws, sufRunMethod is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        DnsTaskHandler strategyDnsTaskHandler = this.handler;
        boolean z = this.flag;
        strategyDnsTaskHandler.handle(this.time, z);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
