/*
 * Produces ad signal futures for a request. getSignals picks a source, limits the wait using the
 * signalsTimeoutSeconds flag and the scheduled executor, and attaches an error fallback that runs
 * on the callback executor. A restricted package name on the request bypasses the signal source
 * entirely. getSignalsBlocking waits synchronously on the same source under the same flag.
 * requestSignals marks the request's bundle before handing the request to the adapter from
 * adapterProvider.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Binder;

import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzefw;
import com.google.android.gms.internal.ads.zzehn;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class AdSignalsFetcher {
    private final ScheduledExecutorService scheduledExecutor;
    private final TaskExecutor callbackExecutor;
    private final TaskExecutor asyncRunner;
    private final com.google.android.gms.internal.ads.yi signalSource;
    private final Supplier2 adapterProvider;

    public AdSignalsFetcher(ScheduledExecutorService scheduledExecutor, TaskExecutor callbackExecutor, TaskExecutor asyncRunner, com.google.android.gms.internal.ads.yi signalSource, Supplier2 adapterProvider) {
        this.scheduledExecutor = scheduledExecutor;
        this.callbackExecutor = callbackExecutor;
        this.asyncRunner = asyncRunner;
        this.signalSource = signalSource;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Sets "ls" to true in the request's bundle when both the request and the bundle exist; a null
     * request or bundle is passed on unchanged.
     */
    final ListenableFuture requestSignals(zzcai request, int flags) {
        if (request != null) {
            BaseBundle zzm = request.zzm;
            if (zzm != null) {
                zzm.putBoolean("ls", true);
            }
        }

        return com.google.android.gms.internal.ads.rv.zzj(((zzehn) adapterProvider.get()).zzk(request, flags), new StreamReader(request), callbackExecutor);
    }

    /**
     * Blocks the calling thread, reading the flag on each call, so with a value of 10 the get
     * waits at most 10 seconds before throwing TimeoutException.
     */
    final AdRequestWrapper2 getSignalsBlocking(zzcai request) throws InterruptedException, ExecutionException, TimeoutException {
        Future future = signalSource.zza(request);
        ConfigFlag configKey = ConfigKeys.signalsTimeoutSeconds;
        return (AdRequestWrapper2) future.get(((Integer) ServiceRegistry.getFlags().read(configKey)).intValue(), TimeUnit.SECONDS);
    }

    public final ListenableFuture getSignals(zzcai request) {
        String zzd = request.zzd;
        ServiceLocator4.getInstance();
        ListenableFuture future;
        if (DeviceUtils2.isRestricted(zzd)) {
            future = com.google.android.gms.internal.ads.rv.zzc(new zzefw(1));
        } else {
            ConfigFlag featureKey = ConfigKeys.asyncSignalsEnabled;
            // If either flag is true, the work moves to asyncRunner through a ResolveCallable;
            // otherwise signalSource.zza is called directly from this thread.
            if ((Boolean) ServiceRegistry.getFlags().read(featureKey) || (Boolean) ScarServiceFlags.limitScarServiceThreadEnabled.getValue()) {
                ResolveCallable resolveCallable = new ResolveCallable(this, request);
                future = asyncRunner.submit(resolveCallable);
            } else {
                future = signalSource.zza(request);
            }
        }

        // Captured here because Binder.getCallingUid reports the caller of the transaction handled
        // on the current thread, while the fallback later runs on callbackExecutor, where the
        // value would differ.
        int callingUid = Binder.getCallingUid();
        com.google.android.gms.internal.ads.nv nv1 = com.google.android.gms.internal.ads.nv.zzw(future);
        ConfigFlag configKey = ConfigKeys.signalsTimeoutSeconds;
        long l = ((Integer) ServiceRegistry.getFlags().read(configKey)).intValue();
        ScheduledExecutorService scheduledExecutor = this.scheduledExecutor;
        // Times out after the configured number of seconds and falls back on any failure.
        return (com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzh((com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzi(nv1, l, TimeUnit.SECONDS, scheduledExecutor), Throwable.class, new SignalsErrorFallback(this, request, callingUid), callbackExecutor);
    }
}
