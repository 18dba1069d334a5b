package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * Helpers for attaching logging callbacks to futures.
 */
public final class FutureCallbacks {
    /**
     * Adds a {@link LoggingFutureCallback} carrying {@code message} to {@code future},
     * run on {@code executor}.
     */
    public static void addLoggingCallback(
            final ListenableFuture future, final String message, Executor executor) {
        // The caller picks the executor the callback runs on.
        com.google.android.gms.internal.ads.rv.zzr(future, new LoggingFutureCallback(message),
                executor);
    }

    /**
     * Adds an {@link ErrorLogCallback} carrying {@code message} to {@code future},
     * run on {@link DirectExecutor#INSTANCE}.
     */
    public static void addDefaultLoggingCallback(
            final ListenableFuture future, final String message) {
        // Only the message varies here; callback type and executor are fixed.
        com.google.android.gms.internal.ads.rv.zzr(future, new ErrorLogCallback(message),
                DirectExecutor.INSTANCE);
    }
}
