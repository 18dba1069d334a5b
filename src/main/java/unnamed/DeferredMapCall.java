/*
 * Captures a dispatch target with a string and a map so the dispatch call can run later, on
 * whatever thread executes this Runnable.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;

@NBSInstrumented
final class DeferredMapCall implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DispatchTarget owner;
    private final String paramsString;
    private final Map paramsMap;

    DeferredMapCall(DispatchTarget owner, String str, Map map) {
        this.owner = owner;
        this.paramsString = str;
        this.paramsMap = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The instrumentation hooks bracket the dispatch; the closing hook is reached only if
        // dispatch returns without throwing.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.dispatch(this.paramsString, this.paramsMap);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
