package unnamed;

// The constructor arguments are accepted but not stored.
public final class CacheConfig3
{
    /**
     * Every instance is therefore equivalent, whatever values are passed.
     */
    public CacheConfig3(
            final int maxBatchSize,
            final int maxHits,
            final int maxMisses,
            final boolean addInstantlyIfOffline,
            final boolean addInstantlyIfBadNetwork,
            final int flushIntervalSeconds)
    {
    }
}
