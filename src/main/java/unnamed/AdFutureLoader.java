/*
 * Starts an asynchronous request as soon as it is constructed and lets one caller whose handler
 * matches the request's handler claim the resulting future. The constructor submits the request.
 * Then, on the request's executor, it marks the loader resolved and registers the returned
 * DataBundle. If a claim came first, the bundle is passed on paired with the request; otherwise it
 * is stored in AdCache under the request's handler. The flags loadStarted and resolved are read
 * and written under this object's monitor, so the claim check and the completion step cannot
 * interleave.
 */
package unnamed;

import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

public final class AdFutureLoader {
    private final ListenableFuture eventListener;
    private final ExecutorProvider3 request;

    /**
     * Set by a successful claim; it tells the completion step to hand the bundle on instead of
     * caching it, and it makes every later claim return null.
     */
    private boolean loadStarted = false;

    private boolean resolved = false;

    public AdFutureLoader(final AdCache adCache, final AsyncRequestHandler asyncRequestHandler, final ExecutorProvider3 executorProvider3) {
        this.request = executorProvider3;
        ListenableFuture listenableFutureSubmit = asyncRequestHandler.submit(executorProvider3);
        ListenableFuture chainedFuture = rv.zzj(listenableFutureSubmit, obj -> {
            DataBundle dataBundle = (DataBundle) obj;
            synchronized (this) {
                this.resolved = true;
                asyncRequestHandler.registerCallback(dataBundle);
                if (this.loadStarted) {
                    return rv.zza(new RequestPair(dataBundle, executorProvider3));
                }
                adCache.put(executorProvider3.getHandler(), dataBundle);
                return rv.zza(null);
            }
        }, executorProvider3.getExecutor());
        this.eventListener = rv.zzh(chainedFuture, Exception.class, new FailureCallback(this, asyncRequestHandler), executorProvider3.getExecutor());
    }

    public final synchronized void addCallback(ResultCallback20 resultCallback20) {
        ListenableFuture mappedFuture = rv.zzj(this.eventListener, EmptyFutureProvider.INSTANCE, this.request.getExecutor());
        ExecutorProvider3 executorProvider3 = this.request;
        rv.zzr(mappedFuture, resultCallback20, executorProvider3.getExecutor());
    }

    public final ListenableFuture claim(ExecutorProvider3 executorProvider3) {
        synchronized (this) {
            if (!this.resolved && !this.loadStarted) {
                ExecutorProvider3 executorProvider32 = this.request;
                // Both handlers must be non-null and equal; a null on either side counts as no
                // match, and null is returned.
                boolean sameHandler = executorProvider32.getHandler() != null && executorProvider3.getHandler() != null && executorProvider32.getHandler().equals(executorProvider3.getHandler());
                if (sameHandler) {
                    this.loadStarted = true;
                    return this.eventListener;
                }
            }
            return null;
        }
    }

    final void handleFailure(Exception exc) {
        synchronized (this) {
            this.resolved = true;
            throw sneakyThrow(exc);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
