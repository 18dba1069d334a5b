/*
 * Defers a request chain. When the transformer runs, it casts its input to zzefw without using it,
 * then returns the future from builder.chainRequest with the stored factory, config and next step.
 * An input of another type fails the cast with ClassCastException.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzefw;
import com.google.common.util.concurrent.ListenableFuture;

final class ChainedFunction implements AsyncTransformer {

    private final SignalRequestHandler builder;
    private final AsyncTransform factory;
    private final zzcai adConfig;
    private final AsyncTransformer next;

    ChainedFunction(SignalRequestHandler builder, AsyncTransform factory, zzcai adConfig, AsyncTransformer next) {
        this.builder = builder;
        this.factory = factory;
        this.adConfig = adConfig;
        this.next = next;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) {
        zzefw pssException = (zzefw) obj;
        return builder.chainRequest(factory, adConfig, next);
    }
}
