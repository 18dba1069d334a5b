/*
 * Abstract holder pairing two ListenableFutures, a primary and a secondary.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class AsyncPair {
    public AsyncPair() {
    }

    public abstract ListenableFuture getPrimaryFuture();

    public abstract ListenableFuture getSecondaryFuture();
}
