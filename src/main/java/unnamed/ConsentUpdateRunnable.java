/*
 * Wraps a consent-info success listener in a Runnable so the callback can be posted elsewhere to
 * run, with instrumentation hooks around the call.
 */
package unnamed;

import com.google.android.ump.ConsentInformation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class ConsentUpdateRunnable implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public final ConsentInformation.OnConsentInfoUpdateSuccessListener listener;

    public ConsentUpdateRunnable(ConsentInformation.OnConsentInfoUpdateSuccessListener listener) {
        this.listener = listener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The listener takes no arguments and is not checked when the object is built, so a null
        // listener fails here, when the task runs.
        this.listener.onConsentInfoUpdateSuccess();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
