/*
 * Runnable that, when run, calls dispatch on the owner's callback with a new RequestTask built
 * from that same callback and the stored request. The NBS instrumentation pre and post hooks
 * bracket that single call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class ExecuteRequestTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final PushClient owner;
    public final AdRequest3 request;

    public ExecuteRequestTask(PushClient owner, AdRequest3 request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.callback.dispatch(new RequestTask(this.owner.callback), this.request);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
