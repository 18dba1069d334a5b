/*
 * Maps an observer of Downstream values to one that accepts Upstream values; apply may throw any
 * Exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Transformer4<Downstream, Upstream> {
    @NonNull
    StreamObserver<? super Upstream> apply(@NonNull StreamObserver<? super Downstream> observer) throws Exception;
}
