/*
 * Holds a weak-keyed map and submits a ContextInfoTask, built from this cache and a context, to
 * DirectExecutor's shared executor, returning the Future.
 */
package unnamed;

import android.content.Context;

import java.util.WeakHashMap;
import java.util.concurrent.Future;

public final class WarmupCache {
    /**
     * Entries drop out once their keys are no longer strongly reachable elsewhere.
     */
    private final WeakHashMap cache = new WeakHashMap<>();

    final WeakHashMap getCache() {
        return this.cache;
    }

    public final Future warmUpAsync(Context context) {
        ContextInfoTask contextInfoTask = new ContextInfoTask(this, context);
        Future future = DirectExecutor.executor.submit(contextInfoTask);
        return future;
    }
}
