package unnamed;

import java.util.function.BiFunction;

/**
 * DownloadTracker's merge of a task's retry count (ConcurrentHashMap.merge): kind 0 adds the new
 * retries to the count so far.
 */
final class RetryCountMerger implements BiFunction<Integer, Integer, Integer> {
    private final int kind;

    RetryCountMerger(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer apply(Integer current, Integer added) {
        return current + added;
    }
}
