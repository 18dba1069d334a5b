/*
 * Carries one AdLoader2 to a SignalCompletionNotifier so the hand-off can run later on another
 * thread. run passes the stored payload to complete, with the instrumentation library's pre-run
 * and post-run hooks on either side of the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ActionRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    ActionRunnable2(SignalCompletionNotifier target, AdLoader2 payload){
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run(){
        NBSRunnableInstrumentation.preRunMethod(this);
        // The payload given at construction is passed unchanged. A null target throws here, not in
        // the constructor.
        this.target.complete(this.payload);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
    private final AdLoader2 payload;
    private final SignalCompletionNotifier target;
}
