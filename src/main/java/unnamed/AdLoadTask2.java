/*
 * Runs one ad load as a Callable. call passes the stored request and listener to the loader and
 * then returns Boolean.TRUE, between the instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class AdLoadTask2 implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdLoader3 loader;

    private final com.google.android.gms.ads.c adRequest;
    private final AdListener5 adListener;

    AdLoadTask2(AdLoader3 loader, com.google.android.gms.ads.c adRequest, AdListener5 adListener) {
        this.loader = loader;
        this.adRequest = adRequest;
        this.adListener = adListener;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If load throws, the exception leaves call before the post-run hook runs, and no value is
        // returned.
        loader.load(adRequest, adListener);
        Boolean valueOf = Boolean.valueOf(true);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return valueOf;
    }
}
