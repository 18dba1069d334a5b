/*
 * Defers one call of SignalGeneratorImpl.addViewSignals with the captured map, context, view and
 * activity, wrapped in NBSRunnableInstrumentation pre-run and post-run hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;

@NBSInstrumented
final class ViewActionRunnable implements Runnable {

    /**
     * transient keeps this handler out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final SignalGeneratorImpl signalGenerator;

    private final Map params;

    private final Context context;

    private final View view;

    private final Activity activity;

    /**
     * The trailing String argument is not stored.
     */
    ViewActionRunnable(SignalGeneratorImpl signalGeneratorImpl, Map map, Context context, View view, Activity activity, String str) {
        this.signalGenerator = signalGeneratorImpl;
        this.params = map;
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The captured values are fixed at construction, so each run passes the same map, context,
        // view and activity.
        SignalGeneratorImpl signalGeneratorImpl = this.signalGenerator;
        Map params = this.params;
        Context context = this.context;
        View view = this.view;
        Activity activity = this.activity;
        signalGeneratorImpl.addViewSignals(params, context, view, activity);
        // sufRunMethod runs only when addViewSignals returns normally.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
