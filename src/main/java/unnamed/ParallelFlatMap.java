package unnamed;

import io.reactivex.internal.operators.flowable.FlowableFlatMap;

/**
 * Maps each 'rail' of the source ParallelFlowable with a mapper returning
 * a Publisher and flattens these merged value into a single merged Publisher.
 *
 * @param <T> the input value type
 * @param <R> the result value type
 */
public final class ParallelFlatMap<T, R> extends ParallelFlowable<R> {

    final ParallelFlowable<T> source;

    final ThrowingFunction<? super T, ? extends DataSource6<? extends R>> mapper;

    final boolean delayError;

    final int maxConcurrency;

    final int prefetch;

    public ParallelFlatMap(
            ParallelFlowable<T> source,
            ThrowingFunction<? super T, ? extends DataSource6<? extends R>> mapper,
            boolean delayError,
            int maxConcurrency,
            int prefetch) {
        this.source = source;
        this.mapper = mapper;
        this.delayError = delayError;
        this.maxConcurrency = maxConcurrency;
        this.prefetch = prefetch;
    }

    @Override
    public int parallelism() {
        return source.parallelism();
    }

    /**
     * Each rail gets its own flat-map stage, so maxConcurrency and prefetch apply per rail, not
     * across all rails. Nothing is subscribed unless validate(subscribers) passes.
     */
    @Override
    public void subscribe(Observer2<? super R>[] subscribers) {
        if (validate(subscribers)) {
            int n = subscribers.length;
            @SuppressWarnings("unchecked")
            Observer2<T>[] parents = new Observer2[n];

            for (int i = 0; i < n; i++) {
                parents[i] = FlowableFlatMap.subscribe(subscribers[i], mapper, delayError, maxConcurrency, prefetch);
            }

            // The source is subscribed once with the whole array, after every rail's stage exists.
            source.subscribe(parents);
        }
    }
}
