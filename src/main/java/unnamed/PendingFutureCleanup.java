/*
 * A callback that removes one future from BitmapConsumer's static pendingFutures once the future
 * finishes, whether it succeeds or fails.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

final class PendingFutureCleanup implements ResultCallback20 {
    final ListenableFuture future;

    PendingFutureCleanup(BitmapConsumer bitmapConsumer, ListenableFuture future) {
        this.future = future;
        // The consumer is only null-checked and not stored, since removal goes through the static
        // field.
        Objects.requireNonNull(bitmapConsumer);
    }

    @Override // unnamed.ResultCallback20
    public final void onFailure(Throwable throwable) {
        BitmapConsumer.pendingFutures.remove(this.future);
    }

    @Override // unnamed.ResultCallback20
    public final void onSuccess(Object result) {
        BitmapConsumer.pendingFutures.remove(this.future);
    }
}
