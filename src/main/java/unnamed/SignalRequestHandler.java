/*
 * Builds futures that fetch signals for a request from a local source, with a client taken from a
 * supplier as the fallback. buildSignalFuture fails a blocked request at once; otherwise it asks
 * the primary source and lets Freezer handle an ExecutionException. The result goes through
 * FutureAdapter, then the caller's chain function. A zzefw failure hands the request to
 * ChainedFunction with the fallback source. Every stage runs on the one executor. The two public
 * methods differ only in the source calls and chain function they pass.
 */
package unnamed;

import android.os.Binder;

import com.google.android.gms.internal.ads.cj;
import com.google.android.gms.internal.ads.nv;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzefw;
import com.google.android.gms.internal.ads.zzehn;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

public final class SignalRequestHandler {
    private final TaskExecutor executor;
    private final cj signalSource;
    private final Supplier2 clientProvider;

    public SignalRequestHandler(TaskExecutor executor, cj signalSource, Supplier2 clientProvider) {
        this.executor = executor;
        this.signalSource = signalSource;
        this.clientProvider = clientProvider;
    }

    private final ListenableFuture buildSignalFuture(zzcai request,
                                                       AsyncTransform primarySource, AsyncTransform fallbackSource, AsyncTransformer chainFunction) {
        String requestKey = request.zzd;
        // The returned instance is discarded.
        ClientRegistry.getInstance();
        // The blocked check is keyed on the request's zzd field.
        boolean isBlocked = DeviceUtils2.isBlocked(requestKey);

        TaskExecutor executor = this.executor;
        // A blocked request fails right away; otherwise the primary source is asked first
        nv chainChain = (nv) rv.zzj(nv.zzw(isBlocked
                        ? rv.zzc(new zzefw(1))
                        : rv.zzh(primarySource.transform(request), ExecutionException.class, Freezer.INSTANCE, executor)),
                FutureAdapter.INSTANCE, executor);

        nv sourceChainingFuture = (nv) rv.zzj(chainChain, chainFunction, executor);

        ChainedFunction fallbackHandler = new ChainedFunction(this, fallbackSource, request, chainFunction);
        // The blocked path also fails with zzefw, so a blocked request goes straight to the
        // fallback.
        return (nv) rv.zzh(sourceChainingFuture, zzefw.class, fallbackHandler, executor);
    }

    final ListenableFuture chainRequest(AsyncTransform firstService, zzcai request,
                                          AsyncTransformer chainFunction) {
        TaskExecutor executor = this.executor;
        return rv.zzj(firstService.transform(request), chainFunction, executor);
    }

    public final ListenableFuture requestSignals(zzcai request) {
        SignalWrapper processor = new SignalWrapper(request);
        return buildSignalFuture(
                request,
                signalSource::zza,
                localRequest -> ((zzehn) clientProvider.get()).zzc(localRequest, Binder.getCallingUid()),
                processor);
    }

    public final ListenableFuture requestSignalsByHash(zzcai request) {
        StreamToFutureFunction processor = StreamToFutureFunction.INSTANCE;
        return buildSignalFuture(
                request,
                localRequest -> signalSource.zzd(localRequest.zzh),
                localRequest -> ((zzehn) clientProvider.get()).zzd(localRequest.zzh),
                processor);
    }
}
