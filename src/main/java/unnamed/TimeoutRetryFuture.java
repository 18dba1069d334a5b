/*
 * FutureProvider that builds a new chain on each getFuture call from three rv steps. First the
 * stored future is combined with StringFutureFunction.INSTANCE on the scheduler. Next, only when
 * TIMEOUT_MS is positive, that many milliseconds are applied on the scheduled executor, so a value
 * of 0 leaves this step out. Last, Throwable.class is applied with ErrorHandlers.DEFAULT on the
 * scheduler. getType always returns the constant 6.
 */
package unnamed;

import com.google.android.gms.internal.ads.rv;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class TimeoutRetryFuture implements FutureProvider {
    private final ListenableFuture future;
    private final TaskExecutor scheduler;
    private final ScheduledExecutorService executor;

    TimeoutRetryFuture(ListenableFuture listenableFuture, TaskExecutor taskExecutor, ScheduledExecutorService scheduledExecutorService) {
        this.future = listenableFuture;
        this.scheduler = taskExecutor;
        this.executor = scheduledExecutorService;
    }

    @Override
    public final ListenableFuture getFuture() {
        ListenableFuture result = rv.zzj(this.future, StringFutureFunction.INSTANCE, this.scheduler);
        ConfigKey configKey = ConfigKeys.TIMEOUT_MS;
        if (((Integer) ServiceRegistry.getThirdStore().get(configKey)).intValue() > 0) {
            result = rv.zzi(result, ((Integer) ServiceRegistry.getThirdStore().get(configKey)).intValue(), TimeUnit.MILLISECONDS, this.executor);
        }
        return rv.zzh(result, Throwable.class, ErrorHandlers.DEFAULT, this.scheduler);
    }

    @Override
    public final int getType() {
        return 6;
    }
}
