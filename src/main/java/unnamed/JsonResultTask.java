/*
 * Callable whose call wraps a new, empty JSONObject in a CacheStateAppender and returns it. The
 * work sits between the NBS instrumentation's pre- and post-run hooks, which take this task as the
 * one being traced.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

import org.json.JSONObject;

@NBSInstrumented
final class JsonResultTask implements Callable {
    public transient NBSRunnableInspect nbsHandler;

    JsonResultTask(JsonTaskHost host) {
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Object obj = new CacheStateAppender(new JSONObject());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return obj;
    }
}
