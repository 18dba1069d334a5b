/*
 * Runnable that, when run, computes one value from the stored Context through a single static call
 * and hands it to the ResultTaskSource through setResult, with the body bracketed by the
 * instrumentation pre and post hooks.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class AdIdSignalTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Context context;
    private final ResultTaskSource resultHolder;

    AdIdSignalTask(Context context, ResultTaskSource resultHolder) {
        this.context = context;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Context context = this.context;
        // The literal tag and a null third argument are fixed; whatever the call returns,
        // including null, goes to setResult as is.
        resultHolder.setResult(com.google.android.gms.internal.ads.tn.zzb(context, "GLAS", null));
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
