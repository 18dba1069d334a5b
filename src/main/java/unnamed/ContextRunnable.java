/*
 * Runs a deferred call that invokes execute, with the stored Context, on the object held in the
 * receiver's target field. The call sits between instrumentation pre-run and post-run hooks.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ContextRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final ForwardingReceiver target;
    private final Context context;

    ContextRunnable(ForwardingReceiver target, Context context) {
        this.nbsHandler = new NBSRunnableInspect();
        this.target = target;
        this.context = context;
    }

    @Override
    public final void run() {
        // The hooks bracket the work without a finally block, so if execute throws, the post-run
        // hook is skipped.
        NBSRunnableInstrumentation.preRunMethod(this);
        target.target.execute(context);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
