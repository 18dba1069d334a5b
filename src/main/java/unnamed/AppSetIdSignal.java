/*
 * Produces the future for the app-set-ID signal. When both config flags are on, it starts from a
 * task with a null result and converts it through AppSetIdFutureConverter on the executor. It can
 * add a time limit on the scheduler, then attaches a handler that logs failures through the
 * reporter and returns a placeholder result. When either flag is off, it returns the same
 * placeholder result right away.
 */
package unnamed;

import com.google.android.gms.internal.ads.eo;
import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AppSetIdSignal implements FutureProvider {
    private final ErrorLogger3 reporter;

    private final TaskExecutor executor;

    private final ScheduledExecutorService scheduler;

    AppSetIdSignal(ErrorLogger3 reporter, ScheduledExecutorService scheduler, TaskExecutor executor) {
        this.reporter = reporter;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final ListenableFuture zza() {
        // Both flags must be true. Each is unboxed from a Boolean, so a null value read from the
        // store would throw here instead of taking the disabled path.
        if ((Boolean)ConfigProvider.getThirdStore().getValue(ConfigKeys.APP_SET_ID_ENABLED) && (Boolean)ConfigProvider.getThirdStore().getValue(ConfigKeys.APP_SET_ID_TIMEOUT_ENABLED)) {
            ListenableFuture listenableFuture = eo.zza(TaskUtils.forResult(null), null);
            listenableFuture = rv.zzj(listenableFuture, AppSetIdFutureConverter.INSTANCE, this.executor);
            // The time limit is added only when enableTimeout is set. timeoutMillis is used as
            // milliseconds, so a stored 1500 means 1500 ms on the scheduler.
            if (((Boolean)RuntimeSettings.enableTimeout.get()).booleanValue())
                listenableFuture = rv.zzi(listenableFuture, ((Long)RuntimeSettings.timeoutMillis.get()).longValue(), TimeUnit.MILLISECONDS, this.scheduler);
            return
                rv.zzg(listenableFuture, Exception.class, e -> {
                    // The handler logs the exception under the signal's own tag and yields the
                    // same null-id, -1 result as the disabled branch.
                    ErrorLogger3 errorLogger3 = this.reporter;
                    errorLogger3.logError((Throwable)e, "AppSetIdInfoGmscoreSignal");
                    return new AppSetIdResult(null, -1);
                }, this.executor);
        }
        return rv.zza(new AppSetIdResult(null, -1));
    }

    @Override
    public final int zzb() {
        return 43;
    }
}
