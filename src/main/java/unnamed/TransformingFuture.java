/*
 * Chains work onto a wrapped ListenableFuture. Both transform methods build an InputTransform from
 * this instance and the input, pass it with the future and AdExecutors.defaultExecutor to rv.zzj,
 * and return the future it gives back.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class TransformingFuture implements v5b {
    private final ListenableFuture future;

    TransformingFuture(ListenableFuture future) {
        this.future = future;
    }

    @Override
    public final ListenableFuture transformAsync(Object obj) throws Exception {
        return transformFuture(obj);
    }

    public final ListenableFuture transformFuture(Object obj) {
        InputTransform transform = new InputTransform(this, obj);
        return com.google.android.gms.internal.ads.rv.zzj(this.future, transform, AdExecutors.defaultExecutor);
    }
}
