/*
 * Forwards a consent-info update failure to a listener when run. It passes the value from the held
 * object's zza() to onConsentInfoUpdateFailure, and wraps that call in the instrumentation pre-run
 * and post-run hooks.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.ump.ConsentInformation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentFailureRunnable implements Runnable {
    public final ConsentInformation.OnConsentInfoUpdateFailureListener listener;
    public final zzg consentInfo;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public ConsentFailureRunnable(ConsentInformation.OnConsentInfoUpdateFailureListener listener, zzg consentInfo) {
        this.listener = listener;
        this.consentInfo = consentInfo;
    }

    @Override
    public final void run() {
        // The pre-run hook comes before the listener call and the post-run hook after it, so the
        // pair brackets exactly this run.
        NBSRunnableInstrumentation.preRunMethod(this);
        listener.onConsentInfoUpdateFailure(consentInfo.zza());
        NBSRunnableInstrumentation.sufRunMethod(this);

    }
}
