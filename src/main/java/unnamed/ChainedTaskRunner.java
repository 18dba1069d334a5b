/*
 * Chains a list of futures through the helper methods of rv, passing each link's value to
 * awaitNext. awaitNext gives a non-null AdSessionHandler to the ResultCallback20 and then passes
 * the next future with the rendering timeout from AdTimeoutConfig. runAll ends the chain with a
 * ClearingCallback, and addCallback attaches a ForwardingFutureCallback to the base future given
 * at construction. Both callbacks receive this runner, whose volatile enabled flag is cleared by
 * disable and read by isEnabled.
 */
package unnamed;

import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ChainedTaskRunner {
    private final Executor executor;
    /**
     * Volatile so a disable call on one thread is seen by isEnabled on another without locking.
     */
    private volatile boolean enabled = true;
    private final ScheduledExecutorService scheduler;
    private final ListenableFuture baseFuture;

    public ChainedTaskRunner(Executor executor, ScheduledExecutorService scheduledExecutorService, ListenableFuture listenableFuture) {
        this.executor = executor;
        this.scheduler = scheduledExecutorService;
        this.baseFuture = listenableFuture;
    }

    // Hands the previous step's result to the callback, then waits for the next future with a timeout.
    final ListenableFuture awaitNext(ResultCallback20 resultCallback20, ListenableFuture listenableFuture, AdSessionHandler sessionHandler) {
        // A null handler skips the callback, which is the case for the first link because the
        // chain is seeded with null.
        if (sessionHandler != null) {
            resultCallback20.onSessionHandler(sessionHandler);
        }
        // The timeout is read again on every call, so a config change applies to the next link.
        long timeoutMs = (Long) AdTimeoutConfig.renderingTimeoutMs.get();
        return rv.zzi(listenableFuture, timeoutMs, TimeUnit.MILLISECONDS, this.scheduler);
    }

    final void disable() {
        this.enabled = false;
    }

    final void runAll(List list, ResultCallback20 resultCallback20) {
        Executor executor = this.executor;
        // Null and empty lists both notify through NotifyEmptyRunnable on the executor and build
        // no chain.
        if (list == null || list.isEmpty()) {
            executor.execute(new NotifyEmptyRunnable(resultCallback20));
            return;
        }
        // The seed value is null; each later lambda call receives the previous link's value, cast
        // to AdSessionHandler.
        ListenableFuture zza = rv.zza(null);
        for (ListenableFuture listenableFuture : (List<ListenableFuture>) list) {
            // Every link passes the previous chained future, a FailureHandler for Throwable and
            // the awaitNext lambda for the current element, all on the same executor.
            zza = rv.zzj(rv.zzh(zza, Throwable.class, new FailureHandler(resultCallback20), executor),
                    obj -> awaitNext(resultCallback20, listenableFuture, (AdSessionHandler) obj), executor);
        }
        rv.zzr(zza, new ClearingCallback(this, resultCallback20), executor);
    }

    public final void addCallback(ResultCallback20 resultCallback20) {
        rv.zzr(this.baseFuture, new ForwardingFutureCallback(this, resultCallback20), this.executor);
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
