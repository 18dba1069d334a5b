/*
 * Callback that, given a PlayerEventListener3, reports load completion with the chunk info, format
 * and cache key captured at construction.
 */
package unnamed;

final class ConsumerAdapter implements ResultCallback6 {
    private final BufferedChunkInfo chunkInfo;
    private final Format2 format;
    private final CacheKey cacheKey;

    ConsumerAdapter(BufferedChunkInfo chunkInfo, Format2 format, CacheKey cacheKey) {
        this.chunkInfo = chunkInfo;
        this.format = format;
        this.cacheKey = cacheKey;
    }

    /**
     * The argument must be a PlayerEventListener3; anything else throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        ((PlayerEventListener3) obj).onLoadCompleted(this.chunkInfo, this.format, this.cacheKey);
    }
}
