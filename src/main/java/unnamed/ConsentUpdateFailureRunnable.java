/*
 * Delivers a consent-information update failure to a listener on whichever thread runs it. run
 * passes the value returned by the stored error object's zza() to onConsentInfoUpdateFailure,
 * bracketed by the instrumentation's pre- and post-run hooks.
 */
package unnamed;

import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.ump.ConsentInformation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentUpdateFailureRunnable implements Runnable {

    /**
     * Marked transient so Java serialization skips it.
     */
    public transient NBSRunnableInspect nbsHandler =
            new NBSRunnableInspect();

    public final ConsentInformation.OnConsentInfoUpdateFailureListener listener;
    public final zzg errorInfo;

    public ConsentUpdateFailureRunnable(ConsentInformation.OnConsentInfoUpdateFailureListener listener, zzg errorInfo) {
        this.listener = listener;
        this.errorInfo = errorInfo;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        listener.onConsentInfoUpdateFailure(errorInfo.zza());
        NBSRunnableInstrumentation.sufRunMethod(this);

    }
}
