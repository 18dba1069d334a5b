/*
 * Holds two consent SDK objects and, when executed, passes them to the static zza method of the
 * consent form class, between the NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.d;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public final com.google.android.gms.internal.consent_sdk.f form;

    public final d listener;

    public ConsentRunnable2(com.google.android.gms.internal.consent_sdk.f form, d listener) {
        this.form = form;
        this.listener = listener;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        com.google.android.gms.internal.consent_sdk.f.zza(form, listener);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
