/*
 * Each run calls zzc() on the held target object, between the monitoring agent's pre-run and
 * post-run hooks so that the agent records the run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    public final com.google.android.gms.internal.consent_sdk.f target;

    public ConsentRunnable(com.google.android.gms.internal.consent_sdk.f target) {
        // Each runnable gets its own inspector, and the field is transient so Java serialization
        // leaves it out.
        this.nbsHandler = new NBSRunnableInspect();
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        com.google.android.gms.internal.consent_sdk.f task = this.target;
        task.zzc();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
