/*
 * Runnable that hands a stored JSONObject to a JsonCallback when run, with NBS runnable
 * instrumentation hooks placed around the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
final class JsonCallbackTask implements Runnable {
    /**
     * Handler used by the NBS instrumentation; marking it transient keeps it out of Java
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final JsonCallback callback;
    private final JSONObject json;

    JsonCallbackTask(JsonCallback callback, JSONObject json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public final void run() {
        // The pre and suf hooks bracket the callback, so if onResult throws, sufRunMethod is not
        // reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.callback.onResult(this.json);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
