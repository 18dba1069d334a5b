package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Lets a reusable chain of operators be applied to a Completable in one step.
 */
public interface CompletableTransformer {

    /**
     * Applies a function to the upstream Completable and returns a CompletableSource.
     * @param upstream the upstream Completable instance
     * @return the transformed CompletableSource instance
     */
    @NonNull
    CompletableSource apply(@NonNull Completable upstream);
}
