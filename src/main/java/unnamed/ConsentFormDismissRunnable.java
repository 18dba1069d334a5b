/*
 * When run, tells the listener the form was dismissed and passes the object from zzg.zza, built
 * from code 3 and a message saying the privacy options form is not required.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentFormDismissRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    public final ConsentForm4.DismissListener listener;

    public ConsentFormDismissRunnable(ConsentForm4.DismissListener listener) {
        this.nbsHandler = new NBSRunnableInspect();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The instrumentation hooks wrap the callback, and sufRunMethod is not reached if the
        // listener throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.listener.onConsentFormDismissed(new zzg(3, "Privacy options form is not required.").zza());
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
