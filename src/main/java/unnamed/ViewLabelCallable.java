/*
 * Wraps one signal lookup as a Callable so an executor can run it later: call passes the stored
 * context, key and view to the collector and returns its string, bracketed by NBS instrumentation
 * hooks.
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
final class ViewLabelCallable implements Callable{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final SignalCollector4 resolver; private final Context context; private final String key;

    private final View view;

    ViewLabelCallable(final SignalCollector4 resolver,
                      final Context context,
                      final String key,
                      final View view,
                      final Activity activity) {
        this.resolver = resolver;
        this.context = context;
        this.key = key;
        this.view = view;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The result is held in a local before the post hook runs, so the hook fires after the
        // collector returns and the same string is then handed back.
        final String result = this.resolver.collectSignalWithInputs(this.context, this.key, this.view);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
