/*
 * Turns a Single2 upstream into a Subscribable downstream; neither side may be null.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ReactiveTransformer2<Upstream, Downstream> {
    @NonNull
    Subscribable<Downstream> apply(@NonNull Single2<Upstream> upstream);
}
