/*
 * Callable that builds an ad response on a worker thread. It passes the stored future and bundle
 * to the loader's buildResponse and wraps the call in instrumentation pre-run and post-run hooks.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

@NBSInstrumented
final class BundleLoadTask implements Callable {
    /**
     * Marked transient, so the instrumentation handle is left out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler;
    private final AdRequestBuilder7 loader;
    private final ListenableFuture future;
    private final Bundle bundle;

    BundleLoadTask(AdRequestBuilder7 adRequestBuilder7, ListenableFuture listenableFuture, Bundle bundle) {
        this.nbsHandler = new NBSRunnableInspect();
        this.loader = adRequestBuilder7;
        this.future = listenableFuture;
        this.bundle = bundle;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {
        NBSRunnableInstrumentation.preRunMethod(this);
        // InterruptedException and ExecutionException from buildResponse propagate out of call
        // unchanged.
        zzcai obj = loader.buildResponse(future, bundle);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return obj;
    }
}
