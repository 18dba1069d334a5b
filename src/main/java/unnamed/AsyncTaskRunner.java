/*
 * Runnable that sends one stored ad request through the dispatcher when run. It passes the key and
 * request to zzb with its last two arguments as null, between the pre-run and post-run
 * instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class AsyncTaskRunner implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final AdRequestDispatcher service;
    private final String key;
    private final AdRequestInfo request;

    AsyncTaskRunner(AdRequestDispatcher service, String key, AdRequestInfo request) {
        // Each runner gets its own inspect handler, and the hooks reach it through this.
        this.nbsHandler = new NBSRunnableInspect();
        this.service = service;
        this.key = key;
        this.request = request;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        AdRequestDispatcher service = this.service;
        String key = this.key;
        AdRequestInfo request = this.request;
        service.zzb(key, request, null, null);
        // There is no finally block, so this hook is skipped if zzb throws.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
