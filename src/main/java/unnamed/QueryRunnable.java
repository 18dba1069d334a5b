/*
 * Runnable that keeps a database config, a query string and bind-argument pairs, and when run
 * passes all three to ErrorClassifier.access$6900 between the instrumentation's pre-run and
 * post-run hooks.
 */
package unnamed;

import android.util.Pair;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class QueryRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Config database;
    private final String query;
    private final Pair[] bindArgs;

    QueryRunnable(Config database, Environment2 window, String query, Pair[] bindArgs) {
        this.database = database;
        this.query = query;
        this.bindArgs = bindArgs;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // No try/finally surrounds this call, so if it throws, the post-run hook is not reached.
        ErrorClassifier.access$6900(this.database, this.query, this.bindArgs);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
