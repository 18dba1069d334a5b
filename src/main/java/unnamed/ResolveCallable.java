/*
 * A Callable that fetches ad signals synchronously for one stored request, so the blocking fetch
 * runs on whichever thread executes the callable. The call is wrapped in NBS instrumentation
 * hooks, and the fetched wrapper is returned as the call result.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

@NBSInstrumented
final class ResolveCallable implements Callable {
    private final AdSignalsFetcher resolver;
    private final zzcai request;
    public transient NBSRunnableInspect nbsHandler;

    @Override
    public final Object call() throws InterruptedException, ExecutionException, TimeoutException {

        NBSRunnableInstrumentation.preRunMethod(this);

        zzcai requestInfo = this.request;

        // This blocks the executing thread until the signals are available. If it throws, the
        // sufRunMethod call below does not run.
        AdRequestWrapper2 resp = this.resolver.getSignalsBlocking(requestInfo);

        NBSRunnableInstrumentation.sufRunMethod(this);

        // The fetched wrapper is returned as a plain Object, so callers must cast it to use it.
        return resp;
    }

    ResolveCallable(AdSignalsFetcher adSignalsFetcher, zzcai requestInfo) {
        this.nbsHandler = new NBSRunnableInspect();
        this.resolver = adSignalsFetcher;
        this.request = requestInfo;
    }


}
