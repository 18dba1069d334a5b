/*
 * On each get, builds a future that either wraps a polling task or is the value zzh returns,
 * chosen by a feature flag read from the third config store. A fresh session and the scheduled
 * executor taken from executorProvider feed the polling task, and the timeout comes from the same
 * store.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvw;

import java.util.concurrent.ScheduledExecutorService;

public final class DelayedFutureFactory implements Provider2 {
    private final Provider4 executorProvider;

    private DelayedFutureFactory(Provider4 provider, Provider4 executorProvider) {
        this.executorProvider = executorProvider;
    }

    public static DelayedFutureFactory create(Provider4 provider, Provider4 executorProvider) {
        return new DelayedFutureFactory(provider, executorProvider);
    }

    @Override
    public final Object get() {
        ExecutorTask executorTask = SessionProvider2.createSession();
        ScheduledExecutorService executorService = (ScheduledExecutorService)this.executorProvider.get();
        zzgvw result;
        // The flag and the timeout are read again on every call, so a config change affects later
        // calls.
        if ((Boolean) ServiceRegistry.getThirdStore().get(ConfigKeys.featureEnabledKey)) {
            // The stored Integer is widened to long before it reaches the task, e.g. 30 becomes
            // 30L.
            long timeout = ((Integer) ServiceRegistry.getThirdStore().get(ConfigKeys.timeoutKey)).intValue();
            result = zzgvw.zzi(new PollingTask(executorTask, timeout, executorService));
        } else {
            result = zzgvw.zzh();
        }
        Preconditions4.checkNotNullReturn(result);
        return result;
    }
}
