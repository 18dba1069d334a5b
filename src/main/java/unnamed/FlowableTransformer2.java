package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Transforms one {@link ParallelSource} into another, optionally with a different element type.
 *
 * @param <Upstream>   the upstream value type
 * @param <Downstream> the downstream value type
 */
public interface FlowableTransformer2<Upstream, Downstream> {

    /**
     * Applies the transformation to the upstream source.
     *
     * @param upstream the upstream instance
     * @return the transformed instance
     */
    @NonNull
    ParallelSource<Downstream> apply(@NonNull ParallelSource<Upstream> upstream);
}
