/*
 * Callable that, when called, returns the string from SignalGeneratorImpl.collectViewSignals for
 * the stored context, view and activity. Both fields and the NBS instrumentation hooks are set up
 * in the constructor, and each call goes through those hooks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ViewTextTask implements Callable {
    private final Context context;
    /**
     * A new inspection handle is made for each task; transient keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler;
    private final Activity activity;
    private final SignalGeneratorImpl evaluator;
    private final View view;

    ViewTextTask(SignalGeneratorImpl signalGenerator, Context context, String str, View view, Activity activity) {
        this.nbsHandler = new NBSRunnableInspect();
        this.evaluator = signalGenerator;
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // preRunMethod and sufRunMethod bracket the work; with no finally block, sufRunMethod is
        // skipped if collectViewSignals throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        View view = this.view;
        Activity activity = this.activity;
        String result = this.evaluator.collectViewSignals(this.context, view, activity);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
