/*
 * Turns a request into a future: it fetches ad signals for the request through the injected
 * fetcher, then passes them to rv.zzj together with a JsonResponseTransformer built for the same
 * request and the stored executor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ChainedFutureFunction implements AsyncTransformer {
    private final Executor executor;
    private final AdSignalsFetcher dependency;

    public ChainedFutureFunction(Executor executor, AdSignalsFetcher adSignalsFetcher) {
        this.executor = executor;
        this.dependency = adSignalsFetcher;
    }

    @Override // unnamed.AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) throws Exception {
        return transform(obj);
    }

    public final ListenableFuture transform(Object obj) throws Exception {
        // An argument that is not a zzcai fails here with ClassCastException.
        zzcai request = (zzcai) obj;
        return com.google.android.gms.internal.ads.rv.zzj(this.dependency.getSignals(request), new JsonResponseTransformer(request), this.executor);
    }
}
