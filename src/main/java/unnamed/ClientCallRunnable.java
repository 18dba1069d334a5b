/*
 * Runnable that hands the stored zze payload to the zze() object reached through the owner's
 * holder delegate, wrapped in NBS instrumentation hooks.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ClientCallRunnable implements Runnable {

    private final zze payload;

    private final ClientCallOwner owner;
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    ClientCallRunnable(ClientCallOwner owner, zze payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The pre and suf hooks bracket the body; if the call throws, sufRunMethod is skipped.
        NBSRunnableInstrumentation.preRunMethod(this);
        ClientCallOwner callOwner = this.owner;
        zze callPayload = this.payload;
        // The owner chain is walked at run time, not at construction.
        callOwner.holder.getDelegate().zze().zzdJ(callPayload);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
