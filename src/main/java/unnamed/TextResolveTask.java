/*
 * Packages one signal-collection call as a Callable so it can run on an executor and return its
 * String result. Instrumentation hooks are placed before and after the work.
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
final class TextResolveTask implements Callable {
    /**
     * Transient, so the instrumentation handler is left out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final SignalCollector4 resolver;
    private final Context context;
    private final View view;
    private final Activity activity;

    TextResolveTask(SignalCollector4 resolver, Context context, String tag, View view, Activity activity) {
        this.resolver = resolver;
        this.context = context;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object call() {
        // The pre and post hooks bracket the resolver call. If the call throws, the post hook is
        // skipped.
        NBSRunnableInstrumentation.preRunMethod(this);
        View view = this.view;
        Activity activity = this.activity;
        String result = resolver.collectSignalWithView(this.context, view, activity);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
