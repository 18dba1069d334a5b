/*
 * An async step that ignores its input and returns the future from passing the stored callback and
 * request to the stored processor.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcko;
import com.google.common.util.concurrent.ListenableFuture;

final class ChainedFutureFunction3 implements AsyncTransformer {
    private final SignalProcessor ioExecutor;
    private final AdViewBridge request;

    private final EnvSource callback;

    ChainedFutureFunction3(SignalProcessor ioExecutor, EnvSource callback, AdViewBridge request) {
        this.ioExecutor = ioExecutor;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) throws zzcko {
        AdViewBridge adView = request;
        return ioExecutor.process(callback, adView);
    }
}
