/*
 * Background task that publishes a JSON state snapshot only when it differs from the last state
 * held by the owning StateCache. doInBackground compares and records the state, then returns its
 * string form, or null if nothing changed. onPostExecute passes that to onResult. onResult sends
 * it, with the task's timestamp, to every registered session whose id is in the task's id set,
 * then defers to the superclass.
 */
package unnamed;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

@NBSInstrumented
public final class JsonPostTask extends JsonStateTask {
    public JsonPostTask(StateCache owner, HashSet set, JSONObject json, long time) {
        super(owner, set, json, time);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        NBSRunnableInstrumentation.preRunMethod(this);
        StateCache owner = this.cache;
        JSONObject json = this.json;
        // Nothing to publish when the state has not changed since the last run
        if (JsonUtil.isEqual(json, owner.getLastState())) {
            // The post-run hook must run before each return so the pre and post calls stay paired.
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        // The state is recorded before it is delivered, so a later task with equal JSON is skipped
        // even if this delivery reached no session.
        owner.setLastState(json);
        String result = json.toString();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    @Override
    protected final void onPostExecute(Object result) {
        onResult((String) result);
    }

    @Override
    protected final void onResult(String result) {
        // Null from an unchanged state, or an empty string, skips delivery but still reaches the
        // superclass call below.
        if (!TextUtils.isEmpty(result)) {
            ActiveListenerRegistry registry = ActiveListenerRegistry.getInstance();
            if (registry != null) {
                for (AdViewSession session : (Collection<AdViewSession>) registry.getAllListeners()) {
                    if (sessionIds.contains(session.getSessionId())) {
                        session.getSessionEvents().sendState(result, timestamp);
                    }
                }
            }
        }
        super.onResult(result);
    }
}
