/*
 * Reports index-based events through the stored logger and opens a Completer per traced action.
 * logSuccess, logMessage and logFailure forward to the logger with the index lowered by one and -1
 * in the second slot. track and runTracked each call newSpan, then zza on the new Completer.
 * runTracked calls zzb with any thrown error and calls zzc in every case.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ActionTracer {
    private final ErrorLogger2 logger;

    ActionTracer(PrimitiveHolder holder, ErrorLogger2 logger) {
        this.logger = logger;
    }

    public final Completer newSpan(int index1) {
        return new Completer(index1, logger);
    }

    public final void logSuccess(int index1) {
        // index1 reaches the logger as index1 minus one, so 3 logs as 2, with null error and null
        // message.
        logger.log(index1 - 1, -1, null, null);
    }

    public final void logMessage(int index1, String message) {
        logger.log(index1 - 1, -1, null, message);
    }

    public final void logFailure(int index1, Throwable error) {
        logger.log(index1 - 1, -1, error, null);
    }

    public final ListenableFuture track(int index1, ListenableFuture future) {
        Completer completer = newSpan(index1);
        completer.zza();
        // rv.zzr receives the future, a CompletionCallback holding this tracer and the completer,
        // and the cw.zza value; the same future object is returned.
        com.google.android.gms.internal.ads.rv.zzr(future, new CompletionCallback(this, completer),
                com.google.android.gms.internal.ads.cw.zza());
        return future;
    }

    public final void runTracked(int index1, Runnable runnable) {
        Completer completer = newSpan(index1);
        try {
            completer.zza();
            runnable.run();
        } catch (Throwable throwable) {
            completer.zzb(throwable);
            // zzb sees the throwable before zzc runs in finally, and rethrowing lets the caller
            // see the original failure.
            throw throwable;
        } finally {
            completer.zzc();
        }
    }
}
