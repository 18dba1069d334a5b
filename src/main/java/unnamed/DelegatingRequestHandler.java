/*
 * Wraps another RequestHandler2 and keeps the last AdConfig2 given to requestWithSource, which
 * getCachedValue returns. If a request has both a config and an ad response, the converted
 * response is loaded through the config's pipeline with a timeout. Any other request goes to the
 * delegate, which must be a LazyAdSessionHolder.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

// 用于包装请求的对象
final public class DelegatingRequestHandler implements RequestHandler2 {
    private final RequestHandler2 delegate;
    @Nullable
    private AdConfig2 signalSource;

    public DelegatingRequestHandler(RequestHandler2 handler) {
        this.delegate = handler;
    }

    @Override
    @Nullable
    public final synchronized AdConfig2 getCachedValue() {
        return signalSource;
    }

    public final synchronized ListenableFuture requestWithSource(LoadResult loadResult, SessionFactory3 factory, @Nullable AdConfig2 CachedValue) {
        ListenableFuture loadWithTimeout;
        // The value is stored before branching, so a null argument also clears the previous value.
        this.signalSource = CachedValue;
        if (!(CachedValue == null || (loadResult.adResponse == null))) {
            AdRequestPipeline pipeline = CachedValue.getPipeline();
            loadWithTimeout = pipeline.loadWithTimeout(pipeline.load(com.google.android.gms.internal.ads.rv.zza(loadResult.adResponse)));
            return loadWithTimeout;
        }


        loadWithTimeout = ((LazyAdSessionHolder) delegate).resolveSession(loadResult, factory, CachedValue);
        return loadWithTimeout;
    }

    @Override
    public final ListenableFuture handleRequest(LoadResult result, SessionFactory3 factory, @Nullable Object obj) {
        // This always passes a null config, so it clears the stored value and always reaches the
        // delegate.
        return requestWithSource(result, factory, null);
    }
}
