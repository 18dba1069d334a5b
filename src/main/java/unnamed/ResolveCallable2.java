/*
 * Callable that resolves the captured request through its owner and returns the resulting string,
 * with instrumentation hooks around the work.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeom;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ResolveCallable2 implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ServiceDependencies owner;
    private final ResolveRequest request;

    ResolveCallable2(ServiceDependencies serviceDependencies, ResolveRequest resolveRequest) {
        this.owner = serviceDependencies;
        this.request = resolveRequest;
    }

    @Override
    public final Object call() throws zzeom {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If resolve throws, the post hook below is skipped and the exception passes straight to
        // whoever called call.
        String str = this.owner.resolve(this.request);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return str;
    }
}
