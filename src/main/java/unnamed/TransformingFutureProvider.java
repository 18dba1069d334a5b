/*
 * Adapts a ListenerWrapper into an AsyncTransformer. The wrapper's apply runs synchronously on the
 * input, and its result goes to rv.zza to form the returned future. Exceptions from apply
 * propagate out of transformAsync.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class TransformingFutureProvider implements AsyncTransformer {
    private final ListenerWrapper delegate;

    TransformingFutureProvider(ListenerWrapper delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ListenableFuture transformAsync(Object data) throws Exception {
        return com.google.android.gms.internal.ads.rv.zza(this.delegate.apply(data));
    }
}
