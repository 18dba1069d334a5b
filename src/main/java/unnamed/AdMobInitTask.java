/*
 * Defers one call to AdInitializer.initialize with the stored Context, so it runs on whatever
 * thread executes this Runnable. The two static instrumentation calls bracket that work for the
 * monitoring agent, and the agent keeps its per-run state in nbsHandler.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Runs the initializer with the given context, wrapped in the monitoring agent's run hooks.
 */
@NBSInstrumented
final class AdMobInitTask implements Runnable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdInitializer initializer;
    private final Context context;
    private final String adapterName;

    AdMobInitTask(AdInitializer initializer, Context context, String adapterName) {
        this.initializer = initializer;
        this.context = context;
        this.adapterName = "admob";
    }

    @Override
    public void run() {
        // The pre hook must run before the work and the post hook after it. Nothing wraps
        // initialize in a finally, so if it throws, sufRunMethod is skipped.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.initializer.initialize(this.context);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
