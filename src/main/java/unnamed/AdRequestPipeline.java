/*
 * Builds ListenableFuture chains for the stages of an ad load, each tagged with a zzfoj stage,
 * built with transactionFactory and finished with zzi(). loadDefault picks the entry point: either
 * the PRELOADED_LOADER stage over requestBuilder.zza() when the request config allows it, or
 * load() over futureSupplier.zzb(). load in turn returns the pendingResponse stage when one is
 * held, and otherwise runs SERVER_TRANSACTION through responseProcessor. pendingResponse is the
 * only mutable field; it is set at construction or by setPendingResponse and read by load. The
 * cache stages go through cacheManager and register aj8 or bj8 callbacks on callbackExecutor.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzflz;
import com.google.android.gms.internal.ads.zzfoj;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.TimeUnit;

public final class AdRequestPipeline {
    private final vg9 requestBuilder;
    private final gaa adRequest;
    private final com.google.android.gms.internal.ads.im transactionFactory;
    private final qb8 listener;
    private final ro9 scheduler;
    private final xt8 responseHolder;
    /**
     * Null means load() runs the server transaction; non-null makes load() skip the server stage
     * and ignore its future argument.
     */
    @Nullable
    private w9a pendingResponse;
    private final yh9 cacheManager;
    private final zm8 futureSupplier;
    private final c6b callbackExecutor;
    private final hh9 responseProcessor;
    private final bl9 errorMapper;

    AdRequestPipeline(
            vg9 requestBuilder,
            gaa adRequest,
            com.google.android.gms.internal.ads.im transactionFactory,
            qb8 listener,
            ro9 scheduler,
            xt8 responseHolder,
            @Nullable w9a pendingResponse,
            yh9 cacheManager,
            zm8 futureSupplier,
            c6b callbackExecutor,
            hh9 responseProcessor,
            bl9 errorMapper) {
        this.requestBuilder = requestBuilder;
        this.adRequest = adRequest;
        this.transactionFactory = transactionFactory;
        this.listener = listener;
        this.scheduler = scheduler;
        this.responseHolder = responseHolder;
        this.pendingResponse = pendingResponse;
        this.cacheManager = cacheManager;
        this.futureSupplier = futureSupplier;
        this.callbackExecutor = callbackExecutor;
        this.responseProcessor = responseProcessor;
        this.errorMapper = errorMapper;
    }

    /**
     * Hands a response straight to listener.zza; any exception it throws reaches the caller
     * unchanged.
     */
    final void deliverResponse(w9a response) throws Exception {
        this.listener.zza(response);
    }

    // Attaches the cache key to the request info before handing it to the cache manager.
    final ListenableFuture requestWithCacheKey(zzflz keyInfo, zzcai adRequestInfo) {
        // Mutates the caller's request info in place, so the key must be assigned before
        // cacheManager.zza receives the object.
        adRequestInfo.zzi = keyInfo;
        return this.cacheManager.zza(adRequestInfo);
    }

    /**
     * Returns the same responseHolder instance as getStore().
     */
    final xt8 getResponseHolder() {
        return responseHolder;
    }

    /**
     * Returns the pending response if one is set, otherwise runs the server transaction on the
     * given future.
     */
    public final ListenableFuture load(ListenableFuture future) {
        if (this.pendingResponse != null) {
            return yda.zza(com.google.android.gms.internal.ads.rv.zza(this.pendingResponse), zzfoj.SERVER_TRANSACTION, this.transactionFactory).zzi();
        }

        // Runs only on the server path, before the transaction is created; the pending-response
        // branch never reaches it.
        v7c.zzj().zzb();
        eea serviceHost = this.transactionFactory.zza(zzfoj.SERVER_TRANSACTION, future);
        return serviceHost.zzc(this.responseProcessor::zza).zzi();
    }

    public final ListenableFuture loadDefault() {
        gaa adRequest = this.adRequest;
        if (!adRequest.v) {
            zzm adConfig = adRequest.d;
            // Example: with v false and either zzx or zzs set, the preloaded stage is returned; if
            // v is true or both are null, the request falls through to load().
            if (!(adConfig.zzx == null && adConfig.zzs == null)) {
                return yda.zza(this.requestBuilder.zza(), zzfoj.PRELOADED_LOADER, this.transactionFactory).zzi();
            }
        }
        return load(this.futureSupplier.zzb());
    }

    public final ListenableFuture loadWithTimeout(ListenableFuture future) {
        eea serviceHost = this.transactionFactory.zza(zzfoj.RENDERER, future).zzb(new gj8(this)).zzc(this.scheduler);
        // The timeout is added only while the zzgC flag reads false, and zzgD is read as a count
        // of seconds.
        if (!((Boolean) ee7.zzc().zzd(bl7.zzgC)).booleanValue()) {
            serviceHost = serviceHost.zzh(((Integer) ee7.zzc().zzd(bl7.zzgD)).intValue(), TimeUnit.SECONDS);
        }
        return serviceHost.zzi();
    }

    public final xt8 getStore() {
        return this.responseHolder;
    }

    public final ListenableFuture fetchCacheKey(zzflz keyInfo) {
        ListenableFuture prepareSignals = this.futureSupplier.zzb();
        tda zzi = this.transactionFactory.zza(zzfoj.GET_CACHE_KEY, prepareSignals)
                .zzc(adRequestInfo -> requestWithCacheKey(keyInfo, (zzcai) adRequestInfo)).zzi();
        // The callback is registered on callbackExecutor, and the same future it watches is
        // returned to the caller.
        com.google.android.gms.internal.ads.rv.zzr(zzi, new aj8(this), this.callbackExecutor);
        return zzi;
    }

    public final ListenableFuture notifyCacheHit(zzcai adRequestInfo) {
        ListenableFuture requestSignalsByHash = this.cacheManager.zzb(adRequestInfo);
        tda zzi = this.transactionFactory.zza(zzfoj.NOTIFY_CACHE_HIT, requestSignalsByHash).zzi();
        com.google.android.gms.internal.ads.rv.zzr(zzi, new bj8(this), this.callbackExecutor);
        return zzi;
    }

    public final zze mapError(Throwable th) {
        return iba.zzb(th, this.errorMapper);
    }

    /**
     * Affects only later load() calls; futures already returned keep the path chosen when they
     * were built.
     */
    public final void setPendingResponse(w9a response) {
        this.pendingResponse = response;
    }
}
