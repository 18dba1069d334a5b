/*
 * Builds a SignalBundle from three string signals that AdManager2 reads for a stored Context. zza
 * submits a PromiseCollector wrapping this object to the TaskExecutor and returns the resulting
 * ListenableFuture. zzb always returns 34.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

public final class SignalCollector2 implements FutureProvider {
    private final TaskExecutor executor;
    private final Context signalSource;
    private final AdManager2 adManager;

    public SignalCollector2(AdManager2 adManager, TaskExecutor executor, Context context) {
        this.adManager = adManager;
        this.executor = executor;
        this.signalSource = context;
    }

    /**
     * When adManager.zza reports false for the context, all five bundle fields are null. Otherwise
     * each null signal is replaced by an empty string.
     */
    final SignalBundle transformSignals() {
        if (!this.adManager.zza(this.signalSource)) {
            return new SignalBundle(null, null, null, null, null);
        }
        String firstSignal = this.adManager.zzh(this.signalSource);
        String str = "";
        firstSignal = firstSignal == null ? str : firstSignal;
        String status = this.adManager.zzi(this.signalSource);
        status = status == null ? str : status;
        String thirdSignal = this.adManager.zzj(this.signalSource);
        thirdSignal = thirdSignal == null ? str : thirdSignal;
        // zza is called again here. If it returns true, the fourth field becomes "fa"; otherwise
        // it keeps the empty string from str.
        String source = this.adManager.zza(this.signalSource) ? "fa" : null;
        // A timed-out status carries the configured timeout value along.
        Long timeout = "TIME_OUT".equals(status) ? (Long) ServiceRegistry.getThirdStore().zzd(ConfigKeys.zzaW) : null;
        if (source != null) {
            str = source;
        }
        return new SignalBundle(firstSignal, status, thirdSignal, str, timeout);
    }

    @Override
    public final ListenableFuture zza() {
        return this.executor.zzc_3(new PromiseCollector(this));
    }

    @Override
    public final int zzb() {
        // A fixed value, the same for every instance.
        return 34;
    }
}
