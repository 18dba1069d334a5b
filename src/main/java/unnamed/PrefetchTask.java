/*
 * AsyncTaskBase whose background step calls PrefetchManager.prefetch with a null argument between
 * instrumentation hooks, then returns null.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public final class PrefetchTask extends AsyncTaskBase {
    public PrefetchTask(PrefetchParams prefetchParams) {
        super(prefetchParams);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        PrefetchManager.prefetch(null);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }
}
