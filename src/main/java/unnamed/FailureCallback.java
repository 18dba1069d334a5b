/*
 * Async transform step for failures: it casts the incoming object to Exception, hands it to the
 * stored AdFutureLoader's onFailure, and never returns a future normally.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

final class FailureCallback implements AsyncTransformer {
    private final AdFutureLoader callback;

    private final AsyncRequestHandler source;

    FailureCallback(AdFutureLoader callback, AsyncRequestHandler source) {
        this.callback = callback;
        this.source = source;
    }

    @Override // AsyncTransformer
    public final ListenableFuture transformAsync(Object obj) {
        Exception exc = (Exception) obj;
        this.callback.onFailure(exc);
        throw null;
    }
}
