/*
 * Produces an asynchronous result for an ad request. A ProtoKeysetBuilder future built over the
 * cache, config and executor yields a FetchResult. The lambda looks up the cache's callback for
 * that result's request info and wraps request info, ad info and callback in a ComponentBundle2.
 * The transformed future is then combined with a FetchFailureFallback for Exception. handleRequest
 * only casts its config and delegates to fetch.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

/**
 * 请求fetcher
 *
 */
public final class RequestFetcher implements RequestHandler2 {

    private final Callback2 callback = new CacheHitCallback();

    private final AdCache adCache;

    private final Executor executor;

    public RequestFetcher(AdCache adCache, Executor executor) {
        this.adCache = adCache;
        this.executor = executor;
    }

    public final ListenableFuture fetch(LoadResult loadResult, SessionFactory3 sessionFactory,
            AdConfig2 adConfig) {
        Executor executor = this.executor;

        final ListenableFuture request =
                new ProtoKeysetBuilder(this.adCache, adConfig, executor).build();

        com.google.android.gms.internal.ads.nv transformed =
                (com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzj(
                        com.google.android.gms.internal.ads.nv.zzw(request),
                        value -> {
                            FetchResult result = (FetchResult) value;
                            AdRequestInfo adRequestInfo = result.requestInfo;
                            AdCallback adCallback = this.adCache.get(adRequestInfo);

                            final zzcai adInfo = result.adInfo;

                            // If either the callback or the ad info is null, processing is
                            // skipped, but the bundle below is still returned carrying those
                            // nulls.
                            if (adCallback != null && adInfo != null) {
                                // The processed ad info goes to the CacheHitCallback with the
                                // executor; its outcome is not part of the returned bundle.
                                com.google.android.gms.internal.ads.rv.zzr(
                                        adConfig.getProcessor().process(adInfo), this.callback, this.executor);
                            }

                            return com.google.android.gms.internal.ads.rv.zza(
                                    new ComponentBundle2(adRequestInfo, adInfo, adCallback));
                        },
                        executor);

        return (com.google.android.gms.internal.ads.nv) com.google.android.gms.internal.ads.rv.zzg(
                transformed, Exception.class, new FetchFailureFallback(), executor);
    }

    @Override
    public final Object getCachedValue() {

        // Returns null on every call, so callers get no cached value from this handler.
        return null;
    }

    @Override
    public final ListenableFuture handleRequest(
            LoadResult loadResult, SessionFactory3 sessionFactory,
            Object adConfig) {
        // The config must be an AdConfig2; any other type makes this cast throw
        // ClassCastException.
        return fetch(loadResult, sessionFactory, (AdConfig2) adConfig);
    }

}
