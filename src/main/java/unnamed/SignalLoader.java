/*
 * Gathers ad signals for a request using two task executors, a provider of zzehn objects and a
 * configured wait time. loadSignals starts from either a zzefw(1) future or a SignalTask2 run on
 * the first executor, then chains ChainedFutureFunction2 on top; dispatchRequest asks the provider
 * directly and attaches a SignalCallback; awaitSignals blocks on the executor field's future.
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
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SignalLoader {
    private final TaskExecutor first;
    private final TaskExecutor second;
    private final com.google.android.gms.internal.ads.ui executor;
    private final Supplier2 signalProvider;

    public SignalLoader(TaskExecutor taskExecutor, TaskExecutor taskExecutor2, com.google.android.gms.internal.ads.ui uiVar, Supplier2 supplier) {
        this.first = taskExecutor;
        this.second = taskExecutor2;
        this.executor = uiVar;
        this.signalProvider = supplier;
    }

    final AdRequestWrapper2 awaitSignals(zzcai adRequestInfo) throws InterruptedException, ExecutionException, TimeoutException {
        Future future = this.executor.zza(adRequestInfo);
        ConfigKey configKey = ConfigKeys.zzgD;
        // The zzgD setting is read as whole seconds on each call; with a value of 5, get throws
        // TimeoutException after 5 seconds without a result.
        return (AdRequestWrapper2) future.get(((Integer) ServiceRegistry.zzc().zzd(configKey)).intValue(), TimeUnit.SECONDS);
    }

    final ListenableFuture dispatchRequest(zzcai adRequestInfo, int i) {
        // The ls flag is written only when the request and its extras bundle both exist; otherwise
        // the request passes on unmarked.
        if (adRequestInfo != null) {
            BaseBundle bundle = adRequestInfo.zzm;
            if (bundle != null) {
                bundle.putBoolean("ls", true);
            }
        }
        return com.google.android.gms.internal.ads.rv.zzj(((zzehn) this.signalProvider.get()).zzb(adRequestInfo, i), new SignalCallback(adRequestInfo), this.second);
    }

    public final ListenableFuture loadSignals(zzcai adRequestInfo) {
        ListenableFuture future;
        String str = adRequestInfo.zzd;
        ServiceLocator4.getEventLogger();
        if (DeviceUtils2.zzF(str)) {
            future = com.google.android.gms.internal.ads.rv.zzc(new zzefw(1));
        } else {
            future = com.google.android.gms.internal.ads.rv.zzh(this.first.zzc_3(new SignalTask2(this, adRequestInfo)), ExecutionException.class, SignalErrorHandler.INSTANCE, this.second);
        }
        // getCallingUid is read here, on the thread serving the incoming call, because on a later
        // executor thread it would report this process's own uid.
        return com.google.android.gms.internal.ads.rv.zzh(future, zzefw.class, new ChainedFutureFunction2(this, adRequestInfo, Binder.getCallingUid()), this.second);
    }
}
