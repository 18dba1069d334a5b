/*
 * Runs the dispose call of one MessageChannel on whatever thread executes it. The NetworkBench pre
 * and suf hooks wrap the call so the instrumentation records this run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable5 implements Runnable {
    private final MessageChannel msgChannel;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    DelegatingRunnable5(MessageChannel msgChannel) {
        this.msgChannel = msgChannel;
    }

    @Override
    public final void run() {
        // The channel is fixed at construction, so each run disposes the same channel.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.msgChannel.dispose();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
