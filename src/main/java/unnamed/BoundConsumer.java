/*
 * Captures a chunk descriptor, format and cache key when constructed, then on accept casts the
 * given listener to PlayerEventListener3 and passes all three to its onLoadStarted.
 */
package unnamed;

final class BoundConsumer implements ResultCallback6 {
    private final BufferedChunkInfo descriptor;
    private final Format2 options;
    private final CacheKey context;

    BoundConsumer(BufferedChunkInfo descriptor, Format2 options, CacheKey context) {
        this.descriptor = descriptor;
        this.options = options;
        this.context = context;
    }

    @Override // unnamed.ResultCallback6
    public final void accept(Object listener) {
        ((PlayerEventListener3) listener).onLoadStarted(this.descriptor, this.options, this.context);
    }
}
